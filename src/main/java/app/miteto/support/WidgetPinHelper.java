/*
 * Asks the launcher to pin a home-screen widget, gated by API level, app use, an available
 * provider and whether the offer was already made. promptAddWidget is the non-forced entry point.
 * requestPinAppWidget checks that the activity is alive and that canRequestPin passes, then
 * requests the pin and stores the time in the shared settings so later non-forced calls stop.
 * forceUse skips the open-count and settings checks, but not the API or provider checks.
 */
package app.miteto.support;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import quaderix.commonmodule.shared_preference.PreferenceBean;

import app.navigation2.AppSession;

import it.miteto.settings.MiteToSettings;
import it.miteto.widget.WidgetEnum;
import it.miteto.widget.semplice.WidgetSempliceProvider;

import logging.Logger;

public abstract class WidgetPinHelper {

    /**
     * True only if every guard passes in order; for example, forceUse false with
     * lastShowAddWidgetDialog already nonzero gives false even when the widget is unused.
     */
    private static boolean canRequestPin(WidgetEnum widgetEnum, boolean forceUse) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return false; //API di supporto richiesta
        if (AppSession.getInstance().getAppOpenCount() <= 0 && !forceUse)
            return false; //L'app non è ancora stata usata
        if (widgetProviderFor(widgetEnum) == null)
            return false; //Nessun provider per questo widget
        MiteToSettings settings = PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class);
        if (!forceUse && (settings.lastShowAddWidgetDialog != 0 || settings.usaWidget(widgetEnum)))
            return false; //Dialog già mostrato o widget già in uso
        return true;
    }

    /**
     * Ritorna il provider specifico per un widget
     * @param widgetEnum tipo di widget da scegliere
     * @return la classe provider specifica, null se non esistente
     */
    private static Class widgetProviderFor(WidgetEnum widgetEnum) {
        // Only WIDGET_SEMPLICE has a provider; any other value gives null, and canRequestPin then
        // refuses the pin.
        switch (widgetEnum) {
            case WIDGET_SEMPLICE:
                return WidgetSempliceProvider.class;
            default:
                return null;
        }
    }

    public static void promptAddWidget(Activity activity, WidgetEnum widgetEnum) {
        requestPinAppWidget(activity, widgetEnum, false);
    }

    public static void requestPinAppWidget(Activity activity, WidgetEnum widgetEnum, boolean forceUse) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // No request is made for a destroyed or finishing activity.
                boolean activityAttached =! (activity.isDestroyed() || activity.isFinishing());
                if (canRequestPin(widgetEnum, forceUse) && activityAttached) {
                    AppWidgetManager wm = activity.getSystemService(AppWidgetManager.class);
                    Class provider = widgetProviderFor(widgetEnum);
                    ComponentName myProvider = new ComponentName(activity, provider);
                    // If the launcher cannot pin widgets, nothing is requested and the timestamp
                    // stays unset, so a later call may try again.
                    if (wm.isRequestPinAppWidgetSupported()) {
                        Bundle bundle = new Bundle();
                        // An immutable broadcast with request code 7778, passed as the callback
                        // the system sends when the pin succeeds.
                        PendingIntent successCallback = PendingIntent
                                .getBroadcast(
                                        activity,
                                        7778,
                                        new Intent(activity, activity.getClass()),
                                        PendingIntent.FLAG_IMMUTABLE
                                );
                        wm.requestPinAppWidget(myProvider, bundle, successCallback);
                        MiteToSettings settings = PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class);
                        // Set right after the request, so the offer counts as shown even if the
                        // user declines it.
                        settings.lastShowAddWidgetDialog = System.currentTimeMillis();
                        settings.save();
                    }
                }
            }
        }
        catch (Exception e) {
            Logger.logException(WidgetPinHelper.class, e);
        }
    }
}
