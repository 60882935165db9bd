/* Stand-in for the Google Play services class com.google.android.gms.location.LocationSettingsResponse (see README, Stand-ins). */
package com.google.android.gms.location;

/**
 * The answer of a successful settings check: the settings satisfy the requests.
 */
public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
