/*
 * Home-screen widget with two buttons. onUpdate gives every placed instance the same layout, and
 * each button opens MainActivity with its own intent action. onEnabled and onDisabled mark
 * WIDGET_SEMPLICE as in use or not through AppUtils.toggleWidget.
 */
package it.miteto.widget.semplice;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import app.miteto.support.AppUtils;

import it.miteto.MainActivity;
import it.miteto.R;
import it.miteto.widget.WidgetEnum;

/**
 * Home-screen widget with the save and find buttons; each opens the home screen with its launch
 * action. Its placing and removal are recorded in the settings.
 */
public class WidgetSempliceProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_semplice);
        // Request codes 1 and 2 keep the two PendingIntents apart.
        views.setOnClickPendingIntent(R.id.widget_memorizza_button,
            launch(context, 1, "it.miteto.intent.action.memorizzazione"));
        views.setOnClickPendingIntent(R.id.widget_trova_button, launch(context, 2, "it.miteto.intent.action.trova"));
        // The same views are applied to every id in the array.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    private static PendingIntent launch(Context context, int requestCode, String action) {
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TASK drops
        // the existing task, so MainActivity starts fresh with the widget's action.
        Intent intent = new Intent(action).setClass(context, MainActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // UPDATE_CURRENT replaces the extras of a matching PendingIntent. FLAG_IMMUTABLE stops the
        // launcher from changing the intent.
        return PendingIntent.getActivity(context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onEnabled(Context context) {
        // The platform calls onEnabled when the first instance of this widget is placed, and
        // onDisabled when the last one is removed.
        AppUtils.toggleWidget(context, WidgetEnum.WIDGET_SEMPLICE, true);
    }

    @Override
    public void onDisabled(Context context) {
        AppUtils.toggleWidget(context, WidgetEnum.WIDGET_SEMPLICE, false);
    }
}
