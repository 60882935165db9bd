/*
 * Shows the device's current position as coordinate text and as a marker on a map. onCreate asks
 * for the map asynchronously and starts location updates, either at once or after the permission
 * is granted; a denial closes the screen. Each update reaches showPosition through
 * locationCallback. showPosition always sets the text, but moves the marker only after onMapReady
 * has stored the map, so fixes that arrive earlier update only the text. onDestroy stops the
 * updates.
 */
package it.miteto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import base.BaseActivity;

import utils.PermissionCallback;
import utils.PermissionHelper;

/**
 * "Where am I": the device's current position from the fused location provider, on the map and
 * as coordinates. Without the location permission the screen closes.
 */
public class DoveSonoActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Stays null until onMapReady runs; showPosition checks it before drawing.
     */
    private GoogleMap googleMap;

    /**
     * Kept in a field so the same instance is given to both requestLocationUpdates and
     * removeLocationUpdates.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Only the newest location of each batch is shown. A null location is ignored by
            // showPosition.
            showPosition(locationResult.getLastLocation());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dove_sono);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.dove_sono_map)).getMapAsync(this);
        if (PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocationUpdates();
        } else {
            PermissionHelper.requestPermission(this, new PermissionCallback() {
                @Override
                public void onGranted() {
                    requestLocationUpdates();
                }

                @Override
                public void onDenied() {
                    finish();
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Called only after the permission check passes or after the user grants it, hence the lint
     * suppression.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        // Asks for a fix every 1000 ms. No priority is set here, so the builder's default is used.
        LocationRequest request = new LocationRequest.Builder(1000L).build();
        // The main looper makes the callback run on the UI thread, where showPosition changes
        // views.
        LocationServices.getFusedLocationProviderClient(this)
            .requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
    }

    private void showPosition(Location location) {
        if (location == null) {
            return;
        }
        ((TextView) findViewById(R.id.dove_sono_coordinates))
            .setText(getString(R.string.dove_sono_coordinates, location.getLatitude(), location.getLongitude()));
        if (googleMap != null) {
            LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
            // Clearing the map first leaves at most one marker on it.
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(position).title(getString(R.string.dove_sono_title)));
            // Zoom level 17, animated from the current camera.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 17));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the updates before the activity is destroyed, so the callback stops running after
        // the screen is gone. This call also happens when updates were never started because the
        // permission was denied.
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        super.onDestroy();
    }
}
