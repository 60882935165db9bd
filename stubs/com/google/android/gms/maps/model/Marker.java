/* Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.Marker (see README, Stand-ins). */
package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * A marker on a map, kept in memory: its options, position, rotation, anchor, tag and info-window state.
 */
public final class Marker {
    private final MarkerOptions options;
    private final Collection<Marker> owner;
    private LatLng position;
    private float rotation;
    private float anchorU;
    private float anchorV;
    private Object tag;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker, which holds its markers in owner. */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.options = options;
        this.owner = owner;
        position = options.position;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latlng) {
        position = latlng;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void remove() {
        owner.remove(this);
    }
}
