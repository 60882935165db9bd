/*
 * Stores the car's position. A PositionTracker feeds fixes, and the screen shows their accuracy
 * and zooms the map to each fix once the map has fully loaded. When the tracker reports a position
 * ready, SavePositionTask saves it together with the map. On failure the screen logs a step,
 * clears the widget's saved position and offers manual placement or cancel. Map setup runs in two
 * passes through `onMapReady`, gated by `mapReadyPending`, and the activity finishes itself in
 * `onStop`.
 */
package it.miteto.newlook;

import app.monetization.AdDisplayHelper;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import quaderix.commonmodule.shared_preference.PreferenceBean;

import base.BaseActivity;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.navigation2.DistanceUnits;
import app.navigation2.NavigationUtils;

import location.PositionListener;
import location.PositionTracker;

import position.SavePositionTask;

import steplog.StepLogger;

import util.MessageDisplay;

import app.miteto.support.WidgetPreferences;

import it.miteto.R;
import it.miteto.SetPositionManuallyActivity;
import it.miteto.settings.MiteToSettings;
import it.miteto.steps.StepEventEnum;
import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.PagesEnum;

/**
 * ACTIVITY per la selezione della posizione dell'auto...
 */
public class NewLookUpdatePositionActivity extends BaseActivity implements PositionListener, OnMapReadyCallback {

    /**
     * Shows the accuracy of the latest fix, updated by `updateAccuracy`.
     */
    private TextView accuracyView;
    /**
     * Last fix from `onLocationChanged`. It is null until one arrives, and is passed to the
     * manual-position screen.
     */
    private Location currentLocation;
    private PositionTracker locationHelper;
    MiteToSettings settings = null;

    // ===========================================================
    // Callbacks dal framework
    // ===========================================================

    private boolean mapReadyPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class);

        setContentView(R.layout.activityNewLookUpdatePosition);

        loadBanners();

        accuracyView     = findViewById(R.id.accuracyText);
        TextView tvUnits = findViewById(R.id.accuracyUnitText);

        String unitsLabel = DistanceUnits.formatUnitLabel(false).toLowerCase();
        tvUnits.setText(unitsLabel);

        // Tracking starts at creation and again on each resume; onPause and onDestroy both stop it.
        locationHelper = new PositionTracker(this, this);
        locationHelper.start();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // `onMapReady` arrives later. Until then `map` is null.
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onDestroy() {

        locationHelper.stop();
        // Nulled after stopping, so any later lifecycle call on the tracker would fail rather than
        // restart it.
        locationHelper = null;

        try {
            // Exceptions from `onBackPressed` are ignored so that `super.onDestroy` always runs.
            this.onBackPressed();
        }
        catch(Exception ignore) {}
        super.onDestroy();
    }

    private void initMap(GoogleMap googleMap) {

        // This must be set before onMapReady runs again. Otherwise it would register initMap again
        // instead of going on with setup.
        mapReadyPending = true;
        onMapReady(googleMap);

        // rimuovo il callback di caricamento della mappa
        googleMap.setOnMapLoadedCallback(null);

    }

    @Override
    protected void onPause() {

        locationHelper.stop();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationHelper.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The screen finishes as soon as it is no longer visible, so leaving it ends the activity
        // rather than keeping it in the back stack.
        try {
            finish();
        }
        catch(Exception ignore) {}
    }

    @Override
    public void onLocationChanged(Location location) {
        this.currentLocation = location;
        updateAccuracy(location);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // `map` is stored on both passes, so SavePositionTask can receive it before loading
        // completes. `updateAccuracy` still waits for the flag.
        this.map = googleMap;

        if(mapReadyPending == false) {

            // On the first pass only the loaded callback is registered. `initMap` sets the flag
            // and calls back in for the second pass.
            googleMap.setOnMapLoadedCallback(() -> initMap(googleMap));
            return;
        }

        // Both fine and coarse location permissions must be granted. If either is missing, the
        // my-location layer stays off and the rest of the screen still works.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            googleMap.setMyLocationEnabled( true );
            googleMap.setBuildingsEnabled( true );


        }

    }

    public void loadBanners(){
        AdDisplayHelper.showBannerOrNativeFallback(this, PagesEnum.MEMORIZZAZIONE, AdInfoEnum.MEMORIZZAZIONE_BANNER, AdInfoEnum.MEMORIZZAZIONE_BANNER_NATIVO);
    }

    // ===========================================================
    // Bind eventi
    // ===========================================================

    public void updateAccuracy(Location location) {

        if (location != null) {

            // `getAccuracy` is a radius in metres and is truncated to int before formatting, so
            // 7.9 m shows as 7.
            String distance = NavigationUtils.formatDistance((int) location.getAccuracy());
            accuracyView.setText(distance);

            if(this.map != null && this.mapReadyPending == true) {
                // Zoom 18 centres closely on the fix. This is skipped until the map has finished
                // loading.
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18);
                this.map.animateCamera(cu);

            }
        }
    }

    public void bottoneIndietroPressed(View view) {

        // Click handler that behaves like the system back action.
        this.onBackPressed();
    }

    // ===========================================================
    // Methods for/from Interfaces
    // ===========================================================

    @Override
    public void onPositionReady(Location lastLocationVisible) {
        // sulla base di questa la posizione la salvo
        updateAccuracy(lastLocationVisible);

        // `map` may still be null if the position is ready before `onMapReady` has run.
        SavePositionTask selectPositionProvider = new SavePositionTask(this, lastLocationVisible, map);
        selectPositionProvider.execute();
    }

    @Override
    public void onPositionFailed() {

        // The failure step is logged before the dialog is shown.
        StepLogger.logStep(this, StepEventEnum.step_on_mem_ko);
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.positionErrorTitle)
                .setMessage(R.string.positionErrorMessage)
                .setIcon(R.drawable.alertIcon)
                .setPositiveButton(android.R.string.ok, (di, i) -> onSetPositionManually(di, i))
                .setNegativeButton(R.string.cancel, (di, i) -> onCancelPosition(di, i))
                .create()
                .show();

        // e cancello i dati salvati nel widget
        WidgetPreferences.clearSavedPosition(this);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private GoogleMap map;

    private void onSetPositionManually(DialogInterface dlg, int w) {
        // Opens manual placement starting from `currentLocation`, which may be null if no fix has
        // arrived.
        SetPositionManuallyActivity.startWithLocation(this, currentLocation, false);
        MessageDisplay.dismissDialog(dlg, this);
    }

    private void onCancelPosition(DialogInterface dlg, int w) {
        MessageDisplay.dismissDialog(dlg, this);
        // Cancelling also closes this screen.
        finish();
    }

}
