/*
 * Guides the user on a map to one saved point: once fine-location permission is held,
 * setupMapAndLocation reads the destination from the intent extras, loads the map asynchronously,
 * starts one-second fused location updates and sets up photos, ads, info panel and icon spinner.
 * onMapReady runs in two passes, first only waiting for the map-loaded callback, and location
 * fixes are dropped until that pass has run. Each accepted fix updates the distance, the largest
 * distance seen, progress bar, distance text and custom user marker, then calls the subclass hook
 * and recolors the pulsing destination circle. onDestroy counts and logs a successful trip.
 */
package app.navigation;

import app.monetization.AdDisplayHelper;

import base.BaseActivity;

import app.miteto.support.EntityBundle;

import logging.Logger;
import utils.PermissionCallback;
import utils.PermissionHelper;

import data.DatabaseEntity;

import app.navigation2.AppSession;
import app.navigation2.DistanceUnits;
import app.navigation2.NavigationUtils;
import app.navigation2.RouteTracker;
import it.miteto.R;

import gallery.PhotoListManager;

import steplog.StepLogger;

import util.TextUtils;

import android.Manifest;
import android.animation.FloatEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.analytics.FirebaseAnalytics;

import it.miteto.foto.ViewFotoActivity;
import it.miteto.steps.StepEventEnum;
import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.PagesEnum;

import java.io.File;
import java.util.ArrayList;

import com.google.android.gms.maps.model.MarkerOptions;

public abstract class NavigationActivity extends BaseActivity implements GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMyLocationClickListener, OnMapReadyCallback, LocationListener {

    // Gestione permessi
    protected final PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onGranted() {
            // Permesso garantito
            setupMapAndLocation();
            showInterstitial();
        }

        @Override
        public void onDenied() {
            finish();
        }
    };
    /**
     * Radius in meters treated as arrival: at or below it the progress bar is full, the distance
     * text shows the reached message and the pulse circle turns green; it is also the circle's
     * starting radius.
     */
    protected final int arrivalThresholdMeters = 12;
    /**
     * Times the trip and holds maxDistance, the largest distance to the destination seen with
     * accuracy under 15 m; both feed isNavigationSuccessful and updateProgress.
     */
    protected final RouteTracker routeTracker = new RouteTracker();
    /**
     * True when the spinner choice is above index 0: the map's own location dot is turned off and
     * a bitmap marker is drawn instead.
     */
    protected boolean useCustomIcon = true;
    /**
     * Set only by initMapWhenReady; until then onMapReady defers and onLocationChanged ignores
     * fixes, so markers and markerHeight exist before the first fix is handled.
     */
    protected boolean mapReady = false;
    protected Marker destinationMarker;
    protected Marker userMarker;
    protected LatLng destination;
    /**
     * Float meters from the latest fix, set in onLocationChanged and read at destroy time; stays 0
     * before any fix.
     */
    protected float distanceToDestination;
    protected TextView distanceText;
    // Unità di misura correntemente abilitate
    protected String unitLabel;
    protected GoogleMap mapController;
    /**
     * Height in pixels of the half-scale destination icon, handed to the subclass hook; 0 until
     * the map has loaded.
     */
    private int markerHeight;
    // Location
    protected FusedLocationProviderClient locationClient;
    protected LocationCallback locationCallback;

    /**
     * previousLocation holds the fix before currentLocation, and currentLocation is replayed when
     * the icon choice changes.
     */
    protected Location previousLocation = null;
    protected Location currentLocation = null;
    // Necessario per far progredire la progress bar
    private SeekBar progressBar;
    // Dati della posizione di destinazione
    protected EntityBundle navigationData;
    /**
     * Cerchio "pulsante" attorno alla destinazione.
     */
    private Circle pulseCircle;
    /**
     * Animatore del raggio del cerchio pulsante.
     */
    private ValueAnimator pulseAnimator;

    private PhotoListManager photoGallery;
    private ArrayList<NavigationItem> navigationItems = new ArrayList<>(3);

    /**
     * Counts the trip as finished only if it lasted over 30 seconds, the farthest accurate
     * distance exceeded 30 m and the last distance is under 15 m; e.g. 45 s, max 120 m, final 8 m
     * gives true, while a 20 s trip gives false whatever the distances. The tracker is stopped
     * only if still running, so onDestroy can call this twice, and any exception is logged and
     * yields false.
     */
    protected boolean isNavigationSuccessful() {
        try {
            if (!routeTracker.isStopped())
                routeTracker.stop();

            if (routeTracker.getElapsedSeconds() > 30) {
                if (routeTracker.maxDistance != null && routeTracker.maxDistance > 30 && distanceToDestination < 15) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logException(getClass(), e);
        }

        return false;
    }

    /**
     * Only closes the info window, leaving the marker on the map; the null check covers the
     * delayed post firing after clearUserMarker has nulled the marker.
     */
    private void hideUserMarker() {
        if (userMarker != null) {
            userMarker.hideInfoWindow();
        }
    }

    /**
     * Posted 7 seconds after the destination marker is added; only closes its info window.
     */
    private void hideDestinationMarker() {
        destinationMarker.hideInfoWindow();
    }

    // Aggiorna la ProgressBar in base alla distanza
    private void updateProgress(float distance) {
        if (progressBar != null) {
            // Within the arrival radius the bar is set to 10, the top of the scale this method
            // uses.
            if (distance <= arrivalThresholdMeters) {
                progressBar.setProgress(10);
            } else if (routeTracker.maxDistance != null) {
                float secondiTotali = 10;
                float progressoPerSecondo = routeTracker.maxDistance / secondiTotali;

                float metriDaPercorrere = routeTracker.maxDistance - distance - 4;
                float secondiAttuali = metriDaPercorrere / progressoPerSecondo;
                // The int cast truncates toward zero, so with max 200 m a distance of 198 m gives
                // -0.1 and sets 0.
                progressBar.setProgress((int) secondiAttuali);
            }

        }
    }

    /**
     * Reads navigationData, so it must run after setupMapAndLocation; it returns early when the
     * layout has no title view.
     */
    private void updateInfoPanel() {
        TextView titleView = findViewById(R.id.text_title);
        if (titleView == null) return;
        TextView noteView = findViewById(R.id.text_note);
        TextView dateView = findViewById(R.id.text_date);

        // Mostra titolo e note
        DatabaseEntity e = navigationData.entity;

        // Data: formatta in modo leggibile
        if (e.getData() != null) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(NavigationUtils.formatDateTime(e.getData()));
        } else {
            dateView.setVisibility(View.GONE);
        }

        // With neither title nor note the whole panel is hidden, while the date view is still set
        // above.
        if (TextUtils.isEmpty(e.getTitolo()) && TextUtils.isEmpty(e.getNote())) {
            findViewById(R.id.info_panel).setVisibility(View.GONE);
        }

        if (TextUtils.isNotEmpty(e.getTitolo()))
        {
            titleView.setVisibility(View.VISIBLE);
            // The title types at 50 ms per character and the note below at 20 ms, both through
            // TextAnimations.typeText.
            TextAnimations.typeText(this, titleView, e.getTitolo(), 50);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (TextUtils.isNotEmpty(e.getNote()))
        {
            noteView.setVisibility(View.VISIBLE);
            TextAnimations.typeText(this, noteView, e.getNote(), 20);
        } else {
            noteView.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing until photoGallery exists; the list is refreshed before hasPhotos is checked,
     * and the photo-view interstitial is requested only when there are photos. Called on
     * permission grant, at the end of setup and on every resume.
     */
    private void showInterstitial() {
        if (photoGallery != null) {
            photoGallery.refresh();

            if (photoGallery.hasPhotos())
                AdDisplayHelper.showInterstitial(this, PagesEnum.VIEW_FOTO, AdInfoEnum.VIEW_FOTO_INTERSTITIAL, null);
            return;
        }
    }

    /**
     * Interstitial + Banner flow
     * 1. Prova a mostrare l'interstitial
     * 2. Dopo che l'AD è stato visto, aggiorna le info panel e poi mostra il banner.
     * 3. Se non c'è un AD, aggiorna subito le info panel e mostra il banner.
     * <p>
     * L'interstitial è una pubblicità a schermo pieno
     */
    private void showAdThenBanner() {
        // A true return means the interstitial was shown and refreshPanelAndBanner is left to run
        // as its callback; on false the panel is filled right away and the banner goes through
        // runDeferred.
        boolean shownInterstitial = showNavigationInterstitial();

        if (!shownInterstitial) {
            runDeferred(this::showBannerAdLater);
            updateInfoPanel(); // <- chiamato subito se non c’è AD
        }
    }

    private boolean showNavigationInterstitial() {
        // refreshPanelAndBanner goes in as the last argument, the callback slot, where the photo
        // interstitial passes null.
        return AdDisplayHelper.showInterstitial(
                this,
                PagesEnum.NAVIGAZIONE,
                AdInfoEnum.NAVIGAZIONE_INTERSTITIAL,
                this::refreshPanelAndBanner);
    }


    private void showBannerAdLater() {
        showBannerAd();
    }

    /**
     * Callback per l'AD interstitial: aggiorna le info panel e poi mostra il banner.
     */
    private void refreshPanelAndBanner() {

        // Panel first, banner deferred, the same order as the no-ad path in showAdThenBanner.
        updateInfoPanel();
        runDeferred(this::showBannerAfterAd);
    }

    /**
     * Mostra il banner dopo l'interstitial.
     */
    private void showBannerAfterAd() {
        showBannerAd();
    }



    /**
     * Subclass hook called on each accepted fix after the shared bookkeeping, with the fix, its
     * LatLng, the destination icon height and the destination as a Location.
     */
    protected abstract void onNavigationLocationUpdated(Location location, LatLng userPos, int markerHeight, Location destLocation);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigator);

        // Spinner choices: index 0 is the map's default location dot, indices 1 and 2 are custom
        // bitmaps with empty labels; the saved index refers to positions in this list.
        navigationItems.add(new NavigationItem(R.drawable.ic_nav_choice_default,
                getString(R.string.nav_icon_default)));
        navigationItems.add(new NavigationItem(R.drawable.ic_nav_choice_custom,
                ""));
        navigationItems.add(new NavigationItem(R.drawable.ic_nav_choice_custom_alt,
                ""));

        // Restores the custom-icon choice before the map exists; a saved index above 0 means
        // custom.
        useCustomIcon = AppSession.getInstance().getInt("indice_posizione_icona_nav", 0) > 0;

        // Verifica/richiedi permesso posizione
        if (PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            setupMapAndLocation();
        } else {
            PermissionHelper.requestPermission(this, permissionCallback, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    protected void setupMapAndLocation() {
        progressBar = findViewById(R.id.progress_bar);
        distanceText = findViewById(R.id.text_distance);
        distanceText.setText(""); // nascondi finché non sappiamo la distanza

        // This label is appended, lowercased, to each distance text.
        unitLabel = DistanceUnits.formatUnitLabel(false);

        // Recupera destinazione da Intent
        navigationData = EntityBundle.fromBundle(getIntent().getExtras());
        // The entity stores coordinates as strings; Double.parseDouble throws on null or
        // non-numeric values, which stops the setup here.
        destination = new LatLng(
                Double.parseDouble(navigationData.entity.getLatitude()),
                Double.parseDouble(navigationData.entity.getLongitude()));

        // Map
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map loads asynchronously and arrives in onMapReady.
        mapFragment.getMapAsync(this);

        // Location callback
        LocationRequest locationRequest = new LocationRequest.Builder(
                1000L)
                .setMinUpdateIntervalMillis(1000L)
                .setIntervalMillis(1000L)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setWaitForAccurateLocation(true)
                .setMinUpdateDistanceMeters(1.0f)
                .build();

        // Forwards only the newest fix of each batch to onLocationChanged; exceptions are logged
        // so one bad fix does not escape the callback.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                try {
                    onLocationChanged(locationResult.getLastLocation());
                } catch (Exception e) {
                    Logger.logException(getClass(), e);
                }
            }
        };

        // Verifica impostazioni posizione
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        LocationServices.getSettingsClient(this).checkLocationSettings(locationSettingsRequest);

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // Callbacks are delivered on the looper of the thread running this setup.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

        // Photo list for the destination entity; its file callback goes to openPhotoViewer.
        photoGallery = new PhotoListManager(
                this,
                findViewById(R.id.list_photos),
                navigationData.entity,
                this::openPhotoViewer
        );

        // Both ad calls rely on photoGallery, so they must come after it is built.
        showInterstitial();

        showAdThenBanner();

        logNavigatorStepEvent();

        // ============================================ GESTIONE SPINNER =======================================

        final Spinner spinner = findViewById(R.id.spinner_icon);

        // ArrayList di oggetti NavigationItem
        NavigatorSpinnerAdapter adapter = new NavigatorSpinnerAdapter(this, navigationItems);
        spinner.setAdapter(adapter);

        // Each selection stores the index, toggles useCustomIcon and, once the map exists, swaps
        // between the built-in location dot and a custom marker by removing the old marker and
        // replaying the last fix to build a new one.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                AppSession.getInstance().putInt("indice_posizione_icona_nav", position);

                useCustomIcon = position > 0;

                if (mapController != null) {
                    mapController.setMyLocationEnabled(!useCustomIcon);
                    clearUserMarker();
                    if (currentLocation != null)
                        onLocationChanged(currentLocation);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // niente da fare
            }
        });
        // Impostare il valore memorizzato
        spinner.setSelection(AppSession.getInstance().getInt("indice_posizione_icona_nav", 0));
    }

    public void bottoneIndietroPressed(View view) {
        onBackPressed();
    }

    // Utility per calcolare la distanza in metri tra origine e destinazione
    protected int distanceMeters(LatLng origin, LatLng destination) {
        Location pos = LocationConverters.toLocation(origin);
        Location endingPoint = LocationConverters.toLocation(destination);
        return (int) pos.distanceTo(endingPoint);
    }


    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false keeps the map's default handling of the my-location button.
        return false;
    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {

    }

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        mapController = map; // conserva riferimento

        if (!mapReady) {
            // Mappa non ancora caricata: attende il callback e poi applica le impostazioni
            map.setOnMapLoadedCallback(() -> initMapWhenReady(map));
            return;
        }

        map.setOnMyLocationButtonClickListener(this);
        map.setOnMyLocationClickListener(this);

        // Scala bitmap marker destinazione
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 decodes the icon at half width and half height, and markerHeight keeps
        // that decoded height.
        options.inSampleSize = 2;
        Bitmap destinationIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_destination, options);
        markerHeight = destinationIcon.getHeight();

        destinationMarker = map.addMarker(new MarkerOptions()
                .position(destination)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(destinationIcon))
                .flat(true));
        destinationMarker.setAnchor(0.5f, 0.5f);

        // The built-in location layer is on only for the default icon, so the user is not shown by
        // both the dot and a custom marker.
        map.setMyLocationEnabled(!useCustomIcon);
        map.setBuildingsEnabled(true);
        // Closes the destination info window after 7 seconds.
        new Handler().postDelayed(this::hideDestinationMarker, 7000);

        // Pulsing circle attorno alla destinazione
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(destination);
        circleOptions.radius(arrivalThresholdMeters); // raggio iniziale
        circleOptions.strokeWidth(5);
        this.pulseCircle = map.addCircle(circleOptions);

        // The radius swings between 12 and 14 m, 3 s out and 3 s back, repeating forever through
        // REVERSE mode.
        PropertyValuesHolder propRadius =
                PropertyValuesHolder.ofFloat("radius", arrivalThresholdMeters, arrivalThresholdMeters + 2);

        pulseAnimator = new ValueAnimator();
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setValues(propRadius);
        pulseAnimator.setDuration(3000);
        pulseAnimator.setEvaluator(new FloatEvaluator());
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimator.addUpdateListener(this::onPulseUpdate);
        pulseAnimator.start();
    }

    /**
     * Runs once the map has loaded: the flag is set first, since onMapReady would otherwise
     * register the callback again, then onMapReady re-enters for the full setup and the loaded
     * callback is cleared.
     */
    private void initMapWhenReady(GoogleMap map) {
        mapReady = true; // ora la mappa è stata inizializzata
        onMapReady(map); // applica tutte le logiche dopo callback

        // Rimuove il callback di caricamento
        map.setOnMapLoadedCallback(null);
    }

    /**
     * Green when the truncated distance is within the 12 m threshold, red otherwise; called after
     * each accepted fix.
     */
    private void updatePulseColor(LatLng currentPos) {
        if (pulseCircle == null || currentPos == null) return;
        double distToDestination = distanceMeters(currentPos, destination);
        if (distToDestination <= arrivalThresholdMeters) {
            // verde: interno più trasparente, bordo più marcato
            pulseCircle.setFillColor(0x1114BD11);
            pulseCircle.setStrokeColor(0x3314BD11);
        } else {
            // rosso: interno più trasparente, bordo più marcato
            pulseCircle.setFillColor(0x11F60C0C);
            pulseCircle.setStrokeColor(0x33F60C0C);
        }
    }

    /**
     * Applies each animated radius to the circle, which is created before the animator starts.
     */
    private void onPulseUpdate(ValueAnimator animation) {
        float r = (Float) animation.getAnimatedValue("radius");
        pulseCircle.setRadius(r);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {

        // Fixes before the map has loaded are dropped, so mapController and markerHeight are
        // already set when the code below runs.
        if (!mapReady) return;

        previousLocation = currentLocation;
        currentLocation = location;

        LatLng userPos = new LatLng(location.getLatitude(), location.getLongitude());
        int currentMarkerHeight = markerHeight;

        Location endingPoint = new Location("endingPoint");
        endingPoint.setLatitude(destination.latitude);
        endingPoint.setLongitude(destination.longitude);
        // Float distance kept for progress and the success check; the text below uses the
        // truncated int from distanceMeters.
        distanceToDestination = location.distanceTo(endingPoint);

        // maxDistance only grows, and only on fixes with accuracy under 15 m; e.g. a fix 80 m away
        // with 20 m accuracy leaves it unchanged.
        if (routeTracker.maxDistance < distanceToDestination)
            if (location.getAccuracy() < 15) {
                routeTracker.maxDistance = distanceToDestination;
            }

        updateProgress(distanceToDestination);

        int gpsRequestedDistance = distanceMeters(userPos, destination);
        // Above 12 m the text shows the formatted distance plus unit, at 12 m or less the reached
        // message.
        if (gpsRequestedDistance > arrivalThresholdMeters) {
            String distanceString = NavigationUtils.formatDistance(gpsRequestedDistance);
            distanceText.setText(distanceString + " " + unitLabel.toLowerCase());
        } else {
            distanceText.setText(R.string.destination_reached);
        }

        // Marker utente personalizzato
        if (useCustomIcon && userMarker == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            int savedPosition = AppSession.getInstance().getInt("indice_posizione_icona_nav", 0);
            // A stored index beyond the three items falls back to 0.
            if (savedPosition > navigationItems.size() - 1)
                savedPosition = 0;

            Bitmap userIcon = BitmapFactory.decodeResource(getResources(), navigationItems.get(savedPosition).getIconRes());

            userMarker = mapController.addMarker(new MarkerOptions()
                    .position(userPos)
                    .anchor(0.5f, 0.5f)
                    .title(getString(R.string.user_marker_title))
                    .snippet(getString(R.string.user_marker_snippet))
                    .icon(BitmapDescriptorFactory.fromBitmap(userIcon)).flat(true));
            userMarker.showInfoWindow();
            userMarker.setAnchor(0.5f, 0.5f);

            // Closes the user marker's info window after 9 seconds.
            new Handler().postDelayed(this::hideUserMarker, 9000);
        }

        // Chiama il metodo astratto per rotazioni/posizionamenti specifici
        onNavigationLocationUpdated(location, userPos, currentMarkerHeight, endingPoint);

        // Aggiorna colore pulse se vicino
        updatePulseColor(userPos);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {

    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Requests the photo interstitial again on each return to the activity, once photoGallery
        // exists.
        showInterstitial();

    }



    @Override
    public void onStop() {
        super.onStop();

        try {
            // Detaches the pulse listeners so no further radius updates reach the circle, then
            // drops the animator reference.
            if (pulseAnimator != null) {
                pulseAnimator.removeAllUpdateListeners();
                pulseAnimator.removeAllListeners();
                pulseAnimator = null;
            }
        } catch (Exception e) {
            Logger.logException(getClass(), e);
        }
    }

    @Override
    protected void onDestroy() {

        try {
            // isNavigationSuccessful runs here and again below; the second call finds the tracker
            // already stopped.
            if (isNavigationSuccessful()) {
                // Running total of successful trips, kept in AppSession.
                int i = AppSession.getInstance().getInt("COUNT_NAVIGATION_OK", 0);
                i++;
                AppSession.getInstance().putInt("COUNT_NAVIGATION_OK", i);
            }
        } catch (Exception e) {
            Logger.logException(getClass(), e);
        }


        // Rimuovi callback posizione
        if (locationClient != null)
            locationClient.removeLocationUpdates(locationCallback);

        if (isNavigationSuccessful()) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "NAVIGAZIONI_CONCLUSE");
            bundle.putString("item_name", "NAVIGAZIONI_CONCLUSE");

            FirebaseAnalytics.getInstance(this).logEvent("NAVIGATION_END", bundle);
        }

        super.onDestroy();
    }

    private void openPhotoViewer(File file) {
        // Opens the photo viewer on the same entity, passing only the chosen file's name.
        ViewFotoActivity.start(this, navigationData, file.getName(), true);
    }

    protected void clearUserMarker() {
        // Removing and nulling the marker lets onLocationChanged build a fresh one on the next
        // fix.
        if (mapController != null && userMarker != null) {
            userMarker.remove();
            userMarker = null;
        }
    }

    private void logNavigatorStepEvent() {
        StepLogger.logStep(this, StepEventEnum.step_on_navigate);
    }

    /**
     * Valid only after setupMapAndLocation, because photoGallery must already exist.
     */
    public void showBannerAd() {
        if (photoGallery.hasPhotos())
            AdDisplayHelper.showBannerOrNativeFallback(this, PagesEnum.NAVIGAZIONE, AdInfoEnum.NAVIGAZIONE_BANNER, null);
        else AdDisplayHelper.showBannerOrNativeFallback(this, PagesEnum.NAVIGAZIONE,
                AdInfoEnum.NAVIGAZIONE_BANNER,
                AdInfoEnum.NAVIGAZIONE_BANNER_NATIVO);
    }
}
