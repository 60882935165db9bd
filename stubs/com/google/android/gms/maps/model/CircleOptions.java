/* Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.CircleOptions (see README, Stand-ins). */
package com.google.android.gms.maps.model;

import android.graphics.Color;

/**
 * What a new circle looks like: centre, radius in metres and a black 10 px outline unless told otherwise.
 */
public final class CircleOptions {
    LatLng center;
    double radius;
    float strokeWidth = 10f;
    int strokeColor = Color.BLACK;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radiusMeters) {
        radius = radiusMeters;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
