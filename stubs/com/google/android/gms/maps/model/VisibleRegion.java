/* Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.VisibleRegion (see README, Stand-ins). */
package com.google.android.gms.maps.model;

/**
 * The part of the ground the map's view shows: the smallest bounds holding its four corners.
 */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
