/*
 * Animates the user marker itself and moves the camera only on some updates. Each update, under
 * `mLock`, compares the fix with the last accepted one. A move of more than 1 m counts as movement
 * and advances the counter `c`, and every third such move refreshes the lagging point that the
 * marker bearing is measured from. The camera centres between the position and the destination,
 * with zoom taken from distance. `clearUserMarker` takes the same lock, so the animator is stopped
 * and dropped without racing an update.
 */
package it.miteto.navigator_activity;

import app.navigation.NavigationActivity;
import app.maps.animation.LinearMarkerAnimator;
import logging.Logger;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class NavigatorMovimentiMieiActivity extends NavigationActivity {

    /**
     * Metres between the current fix and `lastLocation`, recomputed on every update.
     */
    private float lastDistance = 0;
    /**
     * Duration in milliseconds, shared by the marker and camera animations.
     */
    private long animationDuration = 500;

    /**
     * Last fix that moved more than 1 m. It is seeded with the first fix.
     */
    private Location lastLocation;
    /**
     * Origin for the marker bearing. It trails `lastLocation`, which smooths the heading compared
     * with a single step.
     */
    private Location referenceLocation_20m;
    private LinearMarkerAnimator cameraHelper;
    /**
     * Counts only moves of more than 1 m. It drives both the every-third reference refresh and the
     * every-fourth camera move.
     */
    private int c = 0;
    private final Object mLock = new Object();

    /**
     * Zoom is 16 at 500 m and drops by one level per doubling, so 1000 m gives 15 and 250 m gives
     * 17. The result is truncated to int. A distance of 0 gives log 0 = -infinity, z = +infinity,
     * and the cast yields Integer.MAX_VALUE.
     */
    private int calculateZoom(double distance) {

        double r = 500.0;// radius in meters
        double z = 16 - Math.log(distance / r) / Math.log(2);
        return (int) z;
    }

    @Override
    protected void onNavigationLocationUpdated(Location location, LatLng newLocation, int backgroundMapOrientation, Location prevLocation) {
        if (!mapReady ) return;

        synchronized (mLock) {
            try {
                // The animator is created once a marker exists, and only when the custom icon is
                // used. `clearUserMarker` nulls it so a later marker gets a new one.
                if (useCustomIcon && cameraHelper == null && userMarker != null)
                    cameraHelper = new LinearMarkerAnimator(userMarker,this);

                // The first fix seeds both points, so its `lastDistance` is 0.
                if(lastLocation == null) lastLocation = location;
                if(referenceLocation_20m == null) referenceLocation_20m = location;

                lastDistance = location.distanceTo(lastLocation);

                if(lastDistance > 1.0f) {
                    // Aggiorna ogni 3 movimenti
                    if(++c % 3 == 0) referenceLocation_20m = lastLocation;
                    lastLocation = location;
                }


                this.distanceToDestination = location.distanceTo(prevLocation);
                    // When the fix has not moved more than 1 m, the marker still eases to
                    // `newLocation` but keeps its current rotation, so jitter does not spin it.
                    if(useCustomIcon && userMarker != null && lastDistance <= 1.0f && cameraHelper!=null) {

                        cameraHelper.animate(newLocation,userMarker.getRotation(), animationDuration);
                    }



                // `c < 2` lets the camera act before two real moves have been counted, so the view
                // is framed even while the user stands still at the start.
                if(lastDistance > 1.0f || c < 2) {
                    if(useCustomIcon && userMarker != null && cameraHelper!=null) {

                        float bearing = referenceLocation_20m.bearingTo(location);
                         cameraHelper.animate(newLocation, bearing, animationDuration);

                    }
                    float zoomLevel = calculateZoom(this.distanceToDestination);
                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                    boundsBuilder.include(newLocation);
                    boundsBuilder.include(destination);

                    // The target is the centre of the bounds holding the position and the
                    // destination. The map is turned to the fix's own bearing.
                    CameraPosition camPos =
                            new CameraPosition.Builder()
                                    .target(boundsBuilder.build().getCenter())
                                    .zoom(zoomLevel)
                                    .bearing(location.getBearing()).build();

                    // Defaults to true when there is no custom marker, so only the other
                    // conditions can trigger a camera move.
                    boolean contains = true;
                    if (useCustomIcon && userMarker != null && mapController != null)
                        contains = mapController.getProjection().getVisibleRegion().latLngBounds.contains(userMarker.getPosition());

                    // The camera moves every fourth counted move, before two moves, when the
                    // marker is off screen, or on a jump of more than 10 m. For example, `c` = 5
                    // with a 3 m step and the marker visible skips the move, while a 12 m step
                    // animates.
                    if (c % 4 == 0 || c<2|| !contains || lastDistance >10) {

                        mapController.animateCamera(CameraUpdateFactory.newCameraPosition(camPos),(int) animationDuration, null);
                        if (destinationMarker != null)
                             destinationMarker.setRotation(location.getBearing());
                    }
                }

            } catch (Exception e) {
                // An exception is logged and swallowed, so one bad fix does not stop later
                // updates. The lock is still released.
                Logger.error(getClass(), e);
            }
        }

    }

    @Override
    protected void clearUserMarker() {

        // Holding the lock means no update can call `animate` on a stopped helper. Nulling it lets
        // the next update build a fresh one.
        synchronized (mLock) {
            if (cameraHelper != null) {
                cameraHelper.stop();
                cameraHelper = null;
            }
            super.clearUserMarker();
        }

    }


}
