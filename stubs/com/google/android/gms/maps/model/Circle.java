/* Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.Circle (see README, Stand-ins). */
package com.google.android.gms.maps.model;

/**
 * A circle on a map, kept in memory: centre, radius, colours and outline width.
 */
public final class Circle {
    private final LatLng center;
    private final float strokeWidth;
    private double radius;
    private int strokeColor;
    private int fillColor;

    /** Made by GoogleMap.addCircle. */
    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
        strokeWidth = options.strokeWidth;
        strokeColor = options.strokeColor;
    }

    public void setRadius(double radiusMeters) {
        radius = radiusMeters;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }
}
