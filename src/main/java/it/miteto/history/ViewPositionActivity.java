/*
 * Shows and edits one history entry, which is identified by an id in the intent extras and loaded
 * from LocationMatcher in initViews. The title, note and charging flag are copied back into the
 * entity by saveEntity on pause and on back. Edits to the text fields restart a timer that hides
 * the keyboard. Navigation to the entry is started by startLocationUpdates through three paths: a
 * direct call when the locate button finds the location permission usable, the granted branch of
 * gpsCallback, and an OK EnableGpsResultEvent that onActivityResult posts on the EventBus. The map
 * shows a single marker, and the share button's visibility depends on a remote config flag.
 */
package it.miteto.history;

import app.navigation.NavigatorLauncher;

import app.monetization.AdDisplayHelper;
import app.monetization.LocationHistoryCleaner;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.miteto.support.AppUtils;
import app.miteto.support.EntityBundle;
import app.miteto.support.LocationSharer;
import app.miteto.support.RestartableTimer;
import app.miteto.support.TextWatcherAdapter;

import base.BaseActivity;

import logging.Logger;
import utils.PermissionCallback;

import util.MessageDisplay;
import util.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.navigation2.NavigationUtils;
import it.miteto.R;

import it.miteto.EnableGpsResultEnum;
import it.miteto.RequestIntentEnum;
import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.foto.ViewFotoActivity;
import it.miteto.preferiti.StarImage;
import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.PagesEnum;

import java.io.File;
import java.util.List;

import data.DatabaseEntity;

import location.LocationMatcher;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.MarkerOptions;

import events.EnableGpsResultEvent;

import gallery.PhotoListManager;

import org.greenrobot.eventbus.ThreadMode;

public class ViewPositionActivity extends BaseActivity implements OnMapReadyCallback {

    private LocationHistoryEntity entity;
    private TextInputLayout titleInput;
    private TextInputLayout noteInput;
    private SupportMapFragment mapFragment;
    private PhotoListManager photoGallery;
    private StarImage starImage;
    private CheckBox chargingCheckBox;
    private RestartableTimer keyboardTimer;

    /**
     * Runs when the location permission is granted after a request and starts navigation to the
     * current entity. A denial does nothing.
     */
    private final PermissionCallback gpsCallback = new PermissionCallback() {
        @Override
        public void onGranted() {
            ViewPositionActivity activity = ViewPositionActivity.this;
            runWithLocation(activity, activity, getEntity(activity));
        }

        @Override
        public void onDenied() {
        }
    };

    /**
     * Hides the keyboard 4000 ms after an edit. The
     * scheduled call does not save anything.
     */
    private void scheduleHideKeyboard() {
        // Called on every title or note change through onFieldEdited.
        keyboardTimer.schedule(4000L);
    }

    static void runWithLocation(ViewPositionActivity activity, Context context, DatabaseEntity entity) {
        activity.startLocationUpdates(context, entity);
    }

    private void startLocationUpdates(Context context, DatabaseEntity entity) {
        NavigatorLauncher.startNavigator(context, new EntityBundle(entity));
    }

    public static void startViewPosition(Activity activity, LocationHistoryEntity entity) {
        Intent myIntent = new Intent(activity, ViewPositionActivity.class);
        Bundle bundle = new Bundle();
        int referenceId = entity.id;
        // Only the id crosses the intent. The key must match the one read in initViews, which
        // loads the entity again from LocationMatcher.
        bundle.putInt("locationHistoryEntityId", referenceId);
        myIntent.putExtras(bundle);
        //Start the intent
        activity.startActivity(myIntent);
    }

    private void hideKeyboard() {
        //Chiude la tastiera
        AppUtils.hideKeyboard(this);
    }

    static LocationHistoryEntity getEntity(ViewPositionActivity activity) {
        return activity.entity;
    }

    static void onFieldEdited(ViewPositionActivity activity) {
        activity.scheduleHideKeyboard();
    }

    private void onDeleteCancelled(DialogInterface dialog, int which) {
        MessageDisplay.dismissDialog(dialog, this);
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        LocationHistoryCleaner.removeLocationEntry(entity, this, true);
        // Cleared before finish so that the onPause that follows skips saveEntity, and the deleted
        // entry is not updated again.
        entity = null;
        MessageDisplay.dismissDialog(dialog, this);
        finish();
    }

    private void showDeleteDialog(View sender) {
        new MaterialAlertDialogBuilder(this).setMessage(R.string.deleteLocationMessage)
                .setNegativeButton(android.R.string.no, (dialog, which) -> onDeleteCancelled(dialog, which))
                .setPositiveButton(android.R.string.yes, (dialog, which) -> onDeleteConfirmed(dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    private void onLocateClicked(View sender) {
        boolean result = NavigationUtils.checkLocationPermission(this, RequestIntentEnum.ENABLE_GPS, gpsCallback);

        // On false, navigation starts later only through gpsCallback or an OK
        // EnableGpsResultEvent.
        if (result)
            startLocationUpdates(this, entity);
    }

    private void onPhotoSelected(File photo) {
        ViewFotoActivity.start(this, new EntityBundle(entity), photo.getName(), true);
    }

    private void onShareLocation(Location location, View sender) {
        LocationSharer.shareLocation(this, location);
    }

    private String trimOrEmpty(String s) {
        // A null field text is stored as an empty string, and any other text is stored without
        // surrounding whitespace.
        if (s == null) return "";
        return s.trim();
    }

    private void showAdBanner() {
        AdDisplayHelper.showBannerOrNativeFallback(this, PagesEnum.VIEW_POSITION, AdInfoEnum.VIEW_POSITION_BANNER, null);
    }

    private void saveEntity() {
        if (entity == null) return;

        entity.title = trimOrEmpty(titleInput.getEditText().getEditableText().toString());
        entity.note = trimOrEmpty(noteInput.getEditText().getEditableText().toString());
        // Stored as 1 or 0, and initViews treats only 1 as checked.
        entity.ricaricaAutoElettriche = chargingCheckBox.isChecked() ? 1 : 0;

        entity.update();
    }

    @Override
    protected List getAdServices() {
        // Nessun banner gestito da AbstractAdUnitService
        return null;
    }

    @Override
    protected void loadAds() {
        showAdBanner();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        if (RequestIntentEnum.isGpsEnableOperation(requestCode)) {

            RequestIntentEnum rie = RequestIntentEnum.fromValue(requestCode);
            EnableGpsResultEnum egre = (resultCode == RESULT_OK ? EnableGpsResultEnum.OK : EnableGpsResultEnum.KO);

            // Turns the result of a GPS-enable request into an event, which onMessageEvent
            // receives on the main thread.
            EventBus.getDefault().post(new EnableGpsResultEvent(rie, egre));
        }
    }

    @Override
    public void onBackPressed() {

        // Saves before the default back handling finishes the activity. onPause then saves again.
        saveEntity();

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.viewPosition);
        starImage = findViewById(R.id.starImage);

        setupToolbar(R.id.toolbar);

        // Itialize variables
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EnableGpsResultEvent enableGpsResultEvent) {

        Logger.debug(getClass(), "EnableGpsResultEvent: " + enableGpsResultEvent.result.toString());

        // Only an OK result for the ENABLE_GPS request starts navigation. Other request types and
        // KO results are just logged.
        if (enableGpsResultEvent.result.equals(EnableGpsResultEnum.OK) && enableGpsResultEvent.requestIntent.equals(RequestIntentEnum.ENABLE_GPS))
            startLocationUpdates(this, entity);
    }

    @Override
    public void onPause() {

        if (entity != null)
            saveEntity();

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        //Reload photo list
        photoGallery.refresh();

        // A favourite made or removed on the favourite screen changes the star.
        starImage.bind(entity, this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The stored coordinate strings must parse as doubles. The camera centres on the single
        // marker at zoom 17.
        LatLng latLng = new LatLng(Double.valueOf(entity.latitude), Double.valueOf(entity.longitude));

        // Aggiungi un marker
        googleMap.addMarker(new MarkerOptions().position(latLng));

        // Sposta la camera
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0f));

        // Controlla se i permessi di localizzazione sono stati concessi
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // Abilita il pulsante di localizzazione
            googleMap.setMyLocationEnabled(true);
            googleMap.setBuildingsEnabled(true);
        }
    }

    public void initViews() {
        //Initialize timer
        keyboardTimer = new RestartableTimer(this::hideKeyboard);

        //Initialize reference
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent.
        int locationHistoryEntityId = extras.getInt("locationHistoryEntityId");
        this.entity = (LocationHistoryEntity) LocationMatcher.getInstance().get(Integer.valueOf(locationHistoryEntityId), LocationHistoryEntity.class);

        //Map initialize
        if (mapFragment == null) {
            mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mapFragment);
        }

        mapFragment.getMapAsync(this);

        titleInput = findViewById(R.id.titleField);
        // Input is capped at 50 characters for the title and 200 for the note.
        titleInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        noteInput = findViewById(R.id.noteField);
        noteInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        chargingCheckBox = findViewById(R.id.chargingCheckBox);

        TextView tvdate = findViewById(R.id.viewDate);
        tvdate.setText(NavigationUtils.formatDateTime(entity.date));

        // An empty stored title or note leaves the field blank.
        if (TextUtils.hasText(entity.title))
            titleInput.getEditText().setText(entity.title);

        if (TextUtils.hasText(entity.note))
            noteInput.getEditText().setText(entity.note);

        // The entity fields are loaded into the views before the text watchers are added below, so
        // filling the fields does not start the keyboard timer.
        chargingCheckBox.setChecked(entity.ricaricaAutoElettriche == 1);

        Button deleteButton = findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(v -> showDeleteDialog(v));

        findViewById(R.id.locateButton).setOnClickListener(v -> onLocateClicked(v));

        starImage.bind(entity, this);

        // Selecting a photo opens it through onPhotoSelected for this entity.
        photoGallery = new PhotoListManager(this, findViewById(R.id.photoGallery), entity, photo -> onPhotoSelected(photo));
        photoGallery.refresh();

        // Photo ads are requested only when the entry already has photos, so this check must
        // follow refresh().
        if (photoGallery.hasPhotos()) {
            AdDisplayHelper.showAd(ViewPositionActivity.this, PagesEnum.VIEW_FOTO, AdInfoEnum.VIEW_FOTO_INTERSTITIAL);
            AdDisplayHelper.showAd(ViewPositionActivity.this, PagesEnum.VIEW_FOTO, AdInfoEnum.VIEW_FOTO_BANNER);
        }

        // Watcher for the title and note fields
        titleInput.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onFieldEdited(ViewPositionActivity.this);
            }
        });

        noteInput.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onFieldEdited(ViewPositionActivity.this);
            }
        });

        View shareLocationButton = findViewById(R.id.shareButton);

        if (FirebaseRemoteConfig.getInstance().getBoolean("isEnabledCondivisionePosizione")) {
            shareLocationButton.setVisibility(View.VISIBLE);
            // The entity's coordinates are copied into a Location once, when the views are set up.
            // The share click sends that Location.
            Location location = new Location("AA");
            location.setLongitude(Double.parseDouble(entity.longitude));
            location.setLatitude(Double.parseDouble(entity.latitude));
            shareLocationButton.setOnClickListener(v -> onShareLocation(location, v));
        } else {
            shareLocationButton.setVisibility(View.GONE);
        }
    }
}
