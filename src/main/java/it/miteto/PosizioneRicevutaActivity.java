/*
 * Shows a position received through the intent extras latitudine and longitudine next to the
 * device's own live location. onCreate parses the position, finds the map fragment and calls
 * checkGpsAndLocate. Once location permission and GPS are in place, requestLocationUpdates asks
 * for the map and starts one-second fused location updates. Each fix after onMapReady animates the
 * camera to the bounds of both points. GPS enabling can complete through onActivityResult or an
 * EnableGpsResultEvent, both leading to requestLocationUpdates, and onDestroy removes the updates.
 */
package it.miteto;

import org.greenrobot.eventbus.Subscribe;

import app.monetization.AdDisplayHelper;

import utils.PermissionCallback;
import logging.Logger;

import base.BaseActivity;

import events.EnableGpsResultEvent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.navigation2.NavigationUtils;

import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.PagesEnum;

import java.util.List;

import com.google.android.gms.maps.model.MarkerOptions;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The MissingPermission lint check is suppressed for the whole class; requestLocationUpdates and
 * the setMyLocationEnabled call in onMapReady are reached only through the permission and GPS
 * paths.
 */
@SuppressLint("MissingPermission")
public class PosizioneRicevutaActivity extends BaseActivity implements OnMapReadyCallback {

    private GoogleMap map;
    private FusedLocationProviderClient locationClient;
    /**
     * Kept so onDestroy can pass the same callback to removeLocationUpdates.
     */
    private LocationCallback mLocationCallback;

    /**
     * The received point, fixed in onCreate and included in every camera bound.
     */
    private LatLng position;

    protected final PermissionCallback gpsCallback;
    private SupportMapFragment mapFragment;
    /**
     * Set by onMapReady; until then onLocationChanged ignores fixes.
     */
    protected boolean locationReady;

    public PosizioneRicevutaActivity() {
        locationReady = false;
        // A granted permission retries the whole check; a denial closes the screen.
        gpsCallback = new PermissionCallback() {
            @Override
            public void onGranted() {
                checkGpsAndLocate();
            }

            @Override
            public void onDenied() {
                finish();
            }
        };

    }

    private void showBanner() {
        AdDisplayHelper.showBannerOrNativeFallback(this, PagesEnum.POSIZIONE_RICEVUTA, AdInfoEnum.POSIZIONE_RICEVUTA_BANNER, null);
    }

    private void requestLocationUpdates() {
        // locationClient is set only below, so a non-null client means updates were already
        // requested; this stops a second registration when the permission, activity-result and
        // event paths all arrive.
        if (locationClient != null) return;
        // The map is requested only here, once location updates are about to start.
        mapFragment.getMapAsync(this);

        // High accuracy, with 1000 ms interval and minimum interval; it waits for an accurate
        // first fix and skips moves under 1 metre.
        LocationRequest mLocationRequest = new LocationRequest.Builder(1000L)
                .setMinUpdateIntervalMillis(1000L).setIntervalMillis(1000L).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setWaitForAccurateLocation(true)
                .setMinUpdateDistanceMeters(1.0F).build();

        mLocationCallback = new LocationCallback() {

            @Override
            public void onLocationResult(LocationResult locationResult) {
                try {
                    // A failing update is logged, so one bad fix does not break the callback.
                    onLocationChanged(locationResult.getLastLocation());
                } catch (Exception e) {
                    Logger.logException(getClass(), e);
                }
            }
        };
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        LocationServices.getSettingsClient(this).checkLocationSettings(locationSettingsRequest);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // Results are delivered on the looper of the thread that calls this method.
        locationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    private void checkGpsAndLocate() {
        // checkLocationPermission returns true when updates can start now; otherwise gpsCallback
        // or a later GPS result carries the flow on.
        if (NavigationUtils.checkLocationPermission(this, RequestIntentEnum.ENABLE_GPS, gpsCallback)) {
            requestLocationUpdates();
        }
    }

    @Override
    protected List getAdServices() {
        return null;
    }

    @Override
    protected void loadAds() {
        showBanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        EnableGpsResultEnum result;
        RequestIntentEnum requestIntent;

        if (RequestIntentEnum.isGpsEnableOperation(requestCode)) {
            requestIntent = RequestIntentEnum.fromValue(requestCode);
            // Example: a requestCode for ENABLE_GPS with RESULT_OK starts updates, while
            // RESULT_CANCELED maps to KO and nothing happens.
            result = resultCode == Activity.RESULT_OK ? EnableGpsResultEnum.OK : EnableGpsResultEnum.KO;

            if (result.equals(EnableGpsResultEnum.OK) && requestIntent.equals(RequestIntentEnum.ENABLE_GPS)) {
                requestLocationUpdates();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_posizione_ricevuta);

        setupToolbar(R.id.toolbar);

        Bundle extras = getIntent().getExtras();

        // Both extras are required; missing extras make this code throw, and the strings must
        // parse as doubles.
        String latitude = extras.getString("latitudine");
        String longitude = extras.getString("longitudine");

        position = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));

        if (mapFragment == null)
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);

        checkGpsAndLocate();
    }

    public void onLocationChanged(Location location) {
        // Fixes are dropped until onMapReady has run, since map is null before then.
        if (!locationReady)
            return;

        LatLng mine = new LatLng(location.getLatitude(), location.getLongitude());

        LatLngBounds.Builder locationBoundsBuilder = new LatLngBounds.Builder();
        locationBoundsBuilder.include(mine);
        locationBoundsBuilder.include(position);

        LatLngBounds bounds = locationBoundsBuilder.build();
        // 100 px padding keeps both points off the map edges; the move is animated over 2000 ms
        // with no completion callback.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100), 2000, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EnableGpsResultEvent event) {

        // Same OK plus ENABLE_GPS check as onActivityResult, for results that arrive as a
        // EnableGpsResultEvent.
        if (event.result.equals(EnableGpsResultEnum.OK) && event.requestIntent.equals(RequestIntentEnum.ENABLE_GPS)) {
            requestLocationUpdates();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Opens the gate for onLocationChanged, which from now on uses the map assigned on the
        // next line.
        locationReady = true;
        map = googleMap;
        map.setMyLocationEnabled(true);
        map.setBuildingsEnabled(true);
        MarkerOptions options = new MarkerOptions().position(position).title(getString(R.string.received_position_title));
        googleMap.addMarker(options);

    }

    @Override
    protected void onDestroy() {
        // Only a registered client is unregistered; if requestLocationUpdates never ran, there is
        // nothing to remove.
        if (locationClient != null) locationClient.removeLocationUpdates(mLocationCallback);
        super.onDestroy();
    }

}
