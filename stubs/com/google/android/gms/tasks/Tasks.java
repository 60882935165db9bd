/* Stand-in for the Google Play services class com.google.android.gms.tasks.Tasks (see README, Stand-ins). */
package com.google.android.gms.tasks;

/**
 * Makes completed tasks.
 */
public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<>(null, e);
    }
}
