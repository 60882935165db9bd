/* Stand-in for the Google Play services class com.google.android.gms.location.LocationCallback (see README, Stand-ins). */
package com.google.android.gms.location;

/**
 * Receives the locations a FusedLocationProviderClient request delivers.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
