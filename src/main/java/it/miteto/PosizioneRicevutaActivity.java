package it.miteto;

import C6.m_2;

import app.monetization.AdDisplayHelper;

import util.GpsCallback;
import util.Logger;

import base.BaseActivity;

import events.GpsEnableEvent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import core.Ids;
import core.Layouts;
import app.navigation2.NavigationUtils;
import app.navigation2.StringResources;

import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.PagesEnum;

import java.util.List;

import o3.g_2;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a position received through the extras "latitudine" and "longitudine" together with the
 * device's own location.
 */
@SuppressLint("MissingPermission")
public class PosizioneRicevutaActivity extends BaseActivity implements m3.e_2 {

    private m3.c_2 map;

    private LatLng position;

    protected final GpsCallback gpsCallback;
    private SupportMapFragment mapFragment;
    protected boolean locationReady;

    public PosizioneRicevutaActivity() {
        locationReady = false;
        // When GPS is enabled, the permission check and location updates are retried. When it is
        // refused, the screen closes.
        gpsCallback = new GpsCallback() {
            @Override
            public void onEnabled() {
                checkGpsAndLocate();
            }

            @Override
            public void onDisabled() {
                finish();
            }
        };

    }

    private void showBanner() {
        AdDisplayHelper.showBannerOrNativeFallback(this, PagesEnum.POSIZIONE_RICEVUTA, AdInfoEnum.POSIZIONE_RICEVUTA_BANNER, null);
    }

    private void requestLocationUpdates() {

        mapFragment.G1(this);

        // Asks for a high-accuracy fix every 1000 ms, reported only after a move of at least 1
        // metre.
        LocationRequest mLocationRequest = new LocationRequest.Builder(1000L)
                .i(1000L).d(1000L).j(LocationRequest.PRIORITY_HIGH_ACCURACY).k(true)
                .setMinUpdateDistanceMeters(1.0F).build();

        l3.d_2 mLocationCallback = new l3.d_2() {

            @Override
            public void b(LocationResult locationResult) {
                try {
                    onLocationChanged(locationResult.getLastLocation());
                } catch (Exception e) {
                    Logger.log(getClass(), e);
                }
            }
        };
        l3.f_2.a_2 builder = new l3.f_2.a_2();
        builder.a(mLocationRequest);
        l3.f_2 locationSettingsRequest = builder.b();

        l3.e_2.b(this).e(locationSettingsRequest);
        // Updates are delivered on the calling thread's Looper. All callers here run on the main
        // thread.
        l3.e_2.a(this).d(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    private void checkGpsAndLocate() {
        if (NavigationUtils.checkLocationPermission(this, RequestIntentEnum.ENABLE_GPS, gpsCallback)) {
            requestLocationUpdates();
        }
    }

    @Override
    protected List getAdViews() {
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

        // Only GPS-enable request codes are handled. Only RESULT_OK counts as OK.
        if (RequestIntentEnum.isGpsEnableOperation(requestCode)) {
            requestIntent = RequestIntentEnum.fromValue(requestCode);
            result = resultCode == Activity.RESULT_OK ? EnableGpsResultEnum.OK : EnableGpsResultEnum.KO;

            if (result.equals(EnableGpsResultEnum.OK) && requestIntent.equals(RequestIntentEnum.ENABLE_GPS)) {
                requestLocationUpdates();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_posizione_ricevuta);

        setupToolbar(Ids.toolbar);

        Bundle extras = getIntent().getExtras();

        // Missing extras make getExtras or Double.valueOf throw, and nothing here catches it.
        String latitude = extras.getString("latitudine");
        String longitude = extras.getString("longitudine");

        position = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));

        // The fragment is looked up once and reused by later calls to requestLocationUpdates.
        if (mapFragment == null)
            mapFragment = (SupportMapFragment) w0().e0(Ids.map_fragment);

        checkGpsAndLocate();
    }

    public void onLocationChanged(Location location) {
        // Fixes are dropped until r has run, since map is null before then.
        if (!locationReady)
            return;

        LatLng mine = new LatLng(location.getLatitude(), location.getLongitude());

        // The bounds span both the device position and the received one.
        LatLngBounds.Builder locationBoundsBuilder = new LatLngBounds.Builder();
        locationBoundsBuilder.include(mine);
        locationBoundsBuilder.include(position);

        LatLngBounds bounds = locationBoundsBuilder.build();
        map.d(m3.b_2.c(bounds, 100), 2000, null);
    }

    @m_2(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GpsEnableEvent event) {

        // Same OK plus ENABLE_GPS check as onActivityResult, for results that arrive as a
        // GpsEnableEvent.
        if (event.result.equals(EnableGpsResultEnum.OK) && event.requestIntent.equals(RequestIntentEnum.ENABLE_GPS)) {
            requestLocationUpdates();
        }
    }

    @Override
    public void r(m3.c_2 googleMap) {
        // Set here so that onLocationChanged starts using fixes once map is assigned.
        locationReady = true;
        map = googleMap;
        map.j(true);
        map.i(true);
        g_2 options = new g_2().B(position).E(getString(StringResources.received_position_title));
        googleMap.b(options);

    }

}
