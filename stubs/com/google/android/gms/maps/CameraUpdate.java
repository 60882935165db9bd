/* Stand-in for the Google Maps SDK class com.google.android.gms.maps.CameraUpdate (see README, Stand-ins). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move made by CameraUpdateFactory: to a camera position, to a point and zoom level, or
 * to fit bounds within the map view less a padding.
 */
public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move, from the map's current projection. */
    CameraPosition apply(Projection current) {
        CameraPosition camera = current.camera;
        if (position != null) {
            return position;
        }
        if (bounds == null) {
            return new CameraPosition(target, zoom, camera.tilt, camera.bearing);
        }
        double x1 = Projection.x(bounds.southwest.longitude), x2 = Projection.x(bounds.northeast.longitude);
        if (x2 < x1) {
            x2 += 1;
        }
        double y1 = Projection.y(bounds.northeast.latitude), y2 = Projection.y(bounds.southwest.latitude);
        double tile = 256 * current.density;
        int width = current.width - 2 * padding, height = current.height - 2 * padding;
        // The highest zoom (at most 21) at which the bounds fit; a view not laid out keeps the zoom.
        float newZoom = camera.zoom;
        if (width > 0 && height > 0) {
            double fit = Math.min(width / ((x2 - x1) * tile), height / ((y2 - y1) * tile));
            newZoom = (float) Math.max(0, Math.min(21, Math.log(fit) / Math.log(2)));
        }
        return new CameraPosition(Projection.latLng((x1 + x2) / 2, (y1 + y2) / 2), newZoom, 0f, 0f);
    }
}
