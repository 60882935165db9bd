package it.miteto.widget;

import quaderix.commonmodule.firebase_utilities.RemoteConfigBean;

import widgetconfig.AddWidgetConfig;

/**
 * Remote rule of the add-widget prompt (JSON of AddWidgetConfig under ADD_WIDGET_CONFIG).
 */
public class AddWidgetToHomeConfigFirebase extends RemoteConfigBean {

    public AddWidgetToHomeConfigFirebase() {
        super("ADD_WIDGET_CONFIG");
    }

    /**
     * @return the remote rule, no prompt when there is none
     */
    public AddWidgetConfig get() {
        AddWidgetConfig config = parse(AddWidgetConfig.class);
        return config == null ? new AddWidgetConfig() : config;
    }
}
