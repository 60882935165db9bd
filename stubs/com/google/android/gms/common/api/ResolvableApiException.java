/* Stand-in for the Google Play services class com.google.android.gms.common.api.ResolvableApiException (see README, Stand-ins). */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/**
 * A failure the user can resolve on a screen the resolution intent opens.
 */
public class ResolvableApiException extends Exception {
    private final Intent resolution;

    /** Made by the location SettingsClient with the screen that resolves it. */
    public ResolvableApiException(String message, Intent resolution) {
        super(message);
        this.resolution = resolution;
    }

    /** Opens the resolution; its result comes to the activity's onActivityResult with requestCode. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(resolution, requestCode);
    }
}
