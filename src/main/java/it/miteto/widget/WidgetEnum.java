package it.miteto.widget;

/**
 * The home-screen widgets of the app.
 */
public enum WidgetEnum {
    WIDGET_SEMPLICE,
    WIDGET_PICCOLO
}
