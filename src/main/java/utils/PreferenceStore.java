/*
 * Static wrappers over the FirebaseAnalytics instance of the context, plus one string writer.
 */
package utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics events and user properties, and single values in the app's preferences.
 */
public class PreferenceStore {

    public static void logEvent(Context context, String event, Bundle params) {
        // params may be null, as StepLogger passes.
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }

    public static void setProperty(Context context, String name, String value) {
        FirebaseAnalytics.getInstance(context).setUserProperty(name, value);
    }

    public static void putString(Context context, String key, String value) {
        // <package>_preferences is the file the default shared preferences use; apply writes
        // asynchronously.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
            .edit().putString(key, value).apply();
    }
}
