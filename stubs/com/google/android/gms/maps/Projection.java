/* Stand-in for the Google Maps SDK class com.google.android.gms.maps.Projection (see README, Stand-ins). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * The camera and the map view's size in pixels. Ground points are placed by the Web Mercator
 * projection: x and y in [0, 1] from the north-west corner, the world 256 dp wide at zoom 0.
 */
public final class Projection {
    final CameraPosition camera;
    final int width;
    final int height;
    final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds.Builder().include(at(0, height)).include(at(width, height))
                .include(at(0, 0)).include(at(width, 0)).build());
    }

    /** The ground point under the view's pixel (px, py): its offset from the centre, turned by the bearing. */
    LatLng at(float px, float py) {
        double sx = px - width / 2.0, sy = py - height / 2.0, scale = scale();
        double cos = Math.cos(Math.toRadians(camera.bearing)), sin = Math.sin(Math.toRadians(camera.bearing));
        return latLng(x(camera.target.longitude) + (sx * cos - sy * sin) / scale,
                y(camera.target.latitude) + (sx * sin + sy * cos) / scale);
    }

    /** How many pixels apart two ground points are on the view. */
    double pixels(LatLng a, LatLng b) {
        double dx = x(a.longitude) - x(b.longitude);
        dx -= Math.rint(dx);
        return Math.hypot(dx, y(a.latitude) - y(b.latitude)) * scale();
    }

    /** The world's width in pixels. */
    double scale() {
        return 256 * density * Math.pow(2, camera.zoom);
    }

    static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        return new LatLng(90.0 - 360.0 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI, x * 360.0 - 180.0);
    }
}
