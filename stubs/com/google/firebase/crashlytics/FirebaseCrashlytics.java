/* Stand-in for the Firebase Crashlytics class com.google.firebase.crashlytics.FirebaseCrashlytics (see README, Stand-ins). */
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Crash reports without a server: recorded exceptions go to the Android log.
 */
public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "non-fatal exception", throwable);
    }
}
