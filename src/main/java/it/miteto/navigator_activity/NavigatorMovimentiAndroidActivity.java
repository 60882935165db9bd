/*
 * Handles each navigation location update once the map is ready. It frames the camera so that both
 * the new position and the destination fit, and moves the custom user marker when one is used. It
 * then turns that marker by the difference between the travel bearing and the camera bearing.
 */
package it.miteto.navigator_activity;

import app.navigation.NavigationActivity;
import app.navigation2.AngleUtils;
import logging.Logger;

import android.annotation.SuppressLint;
import android.location.Location;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

@SuppressLint("MissingPermission")
public class NavigatorMovimentiAndroidActivity extends NavigationActivity  {

    @Override
    protected void onNavigationLocationUpdated(Location location, LatLng newLocation, int backgroundMapOrientation, Location prevLocation) {
        if (!mapReady) return;

        Logger.debug(getClass(), "onCustomLocationChanged");
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(newLocation);
        boundsBuilder.include(destination);
        if (useCustomIcon) {
            Logger.debug(getClass(), "onCustomLocationChanged showMarkerPosition");
            userMarker.setPosition(newLocation);
        }
        // The second argument of `newLatLngBounds` is padding in pixels, so
        // `backgroundMapOrientation` serves here as the bounds padding.
        CameraUpdate map = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), backgroundMapOrientation);

        // Animates over 1000 ms. The callback does nothing on finish or cancel.
        mapController.animateCamera(map, 1000, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });

        // The bearing is taken from the `previousLocation` field, not the `prevLocation`
        // parameter, and is measured against the current camera bearing, so the marker points
        // correctly on a rotated map. There is no rotation on the first update, while that field
        // is null.
        if (previousLocation != null) {
            float bearing = AngleUtils.angleDifference(previousLocation.bearingTo(location), mapController.getCameraPosition().bearing);
            if (useCustomIcon)
                userMarker.setRotation(bearing);
        }
    }


}
