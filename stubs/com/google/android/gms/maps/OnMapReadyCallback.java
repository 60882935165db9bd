/* Stand-in for the Google Maps SDK interface com.google.android.gms.maps.OnMapReadyCallback (see README, Stand-ins). */
package com.google.android.gms.maps;

/**
 * Receives the map from SupportMapFragment.getMapAsync.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
