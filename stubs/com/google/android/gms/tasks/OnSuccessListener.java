/* Stand-in for the Google Play services interface com.google.android.gms.tasks.OnSuccessListener (see README, Stand-ins). */
package com.google.android.gms.tasks;

/**
 * Hears that a task succeeded, with its result.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
