package widgetconfig;

/**
 * Remote rule of the add-widget prompt: whether to show it, after how many app opens, and for
 * which widget (a WidgetEnum name).
 */
public class AddWidgetConfig {
    public boolean showAddWidget = false;
    public int minCountAppOpen;
    public String widget;
}
