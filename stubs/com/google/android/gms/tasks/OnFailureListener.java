/* Stand-in for the Google Play services interface com.google.android.gms.tasks.OnFailureListener (see README, Stand-ins). */
package com.google.android.gms.tasks;

/**
 * Hears that a task failed, with its exception.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
