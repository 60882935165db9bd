package it.miteto;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import app.navigation.LocationConverters;

import base.BaseActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import location.LocationMatcher;

import position.SavePositionTask;

/**
 * The user places the car's position on the map (a tap, or dragging the marker) and saves it:
 * as a new position, or in place of the one just saved.
 */
public class SetPositionManuallyActivity extends BaseActivity implements OnMapReadyCallback {

    private Location location;
    private GoogleMap map;
    private Marker marker;

    /**
     * @param location where the marker starts; null leaves the map without a marker until a tap
     * @param replace true to move the newest saved position instead of saving a new one
     */
    public static void startWithLocation(Activity activity, Location location, boolean replace) {
        Intent intent = new Intent(activity, SetPositionManuallyActivity.class);
        intent.putExtra("location", location);
        intent.putExtra("replace", replace);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_position_manually);
        location = getIntent().getParcelableExtra("location");
        findViewById(R.id.save_position_button).setOnClickListener(v -> save());
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMapClickListener(this::placeAt);
        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker dragged) {
            }

            @Override
            public void onMarkerDrag(Marker dragged) {
            }

            @Override
            public void onMarkerDragEnd(Marker dragged) {
                location = LocationConverters.toLocation(dragged.getPosition());
            }
        });
        if (location != null) {
            placeAt(LocationConverters.toLatLng(location));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 18));
        }
    }

    private void placeAt(LatLng latLng) {
        location = LocationConverters.toLocation(latLng);
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(latLng).draggable(true)
                    .title(getString(R.string.parked_car_title)));
        } else {
            marker.setPosition(latLng);
        }
    }

    /**
     * Nothing to save until a position is placed.
     */
    private void save() {
        if (location == null) {
            return;
        }
        if (getIntent().getBooleanExtra("replace", false)) {
            SavePositionTask.save(LocationMatcher.getInstance().getSelectedLocation(), location);
        } else {
            new SavePositionTask(this, location, map).execute();
        }
        finish();
    }
}
