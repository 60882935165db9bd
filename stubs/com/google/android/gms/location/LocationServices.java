/* Stand-in for the Google Play services class com.google.android.gms.location.LocationServices (see README, Stand-ins). */
package com.google.android.gms.location;

import android.content.Context;

/**
 * Entry point of the location APIs.
 */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
