/*
 * Static helpers over PreferenceStore: one logs the posizione_non_memorizzata event, the other
 * stores a widget's enabled flag as a string property. Both log and swallow any exception.
 */
package app.miteto.support;

import android.content.Context;

import it.miteto.widget.WidgetEnum;

import utils.PreferenceStore;
import logging.Logger;

public abstract class WidgetPreferences extends PreferenceStore {

    public static void clearSavedPosition(Context activity) {
        try {
            logEvent(activity, "posizione_non_memorizzata", null);
        }
        catch (Exception e) {
            Logger.logException(WidgetPreferences.class, e);
        }
    }

    public static void setWidgetUsage(Context ctx, WidgetEnum widgetEnum, boolean enabled) {
        try {
            String key = null;
            // Only WIDGET_SEMPLICE and WIDGET_PICCOLO map to keys; any other value leaves key null
            // and nothing is stored.
            if (widgetEnum.equals(WidgetEnum.WIDGET_SEMPLICE))
                key = "usa_widget_semplice";
            else if (widgetEnum.equals(WidgetEnum.WIDGET_PICCOLO))
                key = "usa_widget_piccolo";
            if (key != null)
                setProperty(ctx, key, String.valueOf(enabled));
        }
        catch (Exception e) {
            Logger.logException(WidgetPreferences.class, e);
        }
    }
}
