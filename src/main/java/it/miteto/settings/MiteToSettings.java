package it.miteto.settings;

import it.miteto.TemplateEnum;
import it.miteto.widget.WidgetEnum;

import quaderix.commonmodule.shared_preference.PreferenceBean;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings of the app, saved under CAR_FIND_SETTINGS: home template, last saved coordinates,
 * widgets in use and when the add-widget prompt was last shown.
 */
public class MiteToSettings extends PreferenceBean {

    public static final String KEY = "CAR_FIND_SETTINGS";

    public TemplateEnum template = TemplateEnum.LEGNO;
    public double latitude;
    public double longitude;
    public long lastShowAddWidgetDialog;
    private Set<WidgetEnum> widgetInUso = new HashSet<>();

    @Override
    public String getKey() {
        return KEY;
    }

    public boolean usaWidget(WidgetEnum widget) {
        return widgetInUso.contains(widget);
    }

    public void setUsaWidget(WidgetEnum widget, boolean usa) {
        if (usa)
            widgetInUso.add(widget);
        else
            widgetInUso.remove(widget);
    }

    public boolean usaQualcheWidget() {
        return !widgetInUso.isEmpty();
    }
}
