package it.miteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.navigation2.AppSession;
import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.navigator_activity.NavigatorMovimentiAndroidActivity;
import it.miteto.navigator_activity.NavigatorMovimentiMieiActivity;
import quaderix.commonmodule.UnitaMisuraEnum;

/** Find the car: Google navigation, the in-app navigator and a received position. */
@RunWith(RobolectricTestRunner.class)
public class FindCarTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity navigator;

    @Before
    public void locationOn() {
        ShadowEnvironment.addExternalDir("media");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        useMyNavigator(false);
        LocationHistoryEntity car = new LocationHistoryEntity();
        car.latitude = "45.4642";
        car.longitude = "9.19";
        car.date = new Date();
        car.saveOrUpdate();
    }

    private static void useMyNavigator(boolean mine) {
        useMyNavigator(mine, "");
    }

    private static void useMyNavigator(boolean mine, String method) {
        Map<String, Object> config = new HashMap<>();
        config.put("USE_MY_NAVIGATOR", mine);
        config.put("METODO_NAVIGAZIONE", method);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** "Find car" from the home screen (the widget's action); the screen it starts. */
    private Intent findCar() {
        Activity home = open(MainActivity.class, new Intent("it.miteto.intent.action.trova").setClass(app, MainActivity.class));
        return shadowOf(home).getNextStartedActivity();
    }

    private void reportLocation(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The in-app navigator opened by "find car", after the device reports the given location. */
    private String navigatorTextAt(Class<? extends FragmentActivity> type, double latitude, double longitude) {
        useMyNavigator(true, type == NavigatorMovimentiAndroidActivity.class ? "nativo_android" : "");
        Intent intent = findCar();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        navigator = open(type, intent);
        reportLocation(latitude, longitude);
        return ((TextView) navigator.findViewById(R.id.text_distance)).getText().toString();
    }

    private static GoogleMap map(FragmentActivity screen, int mapId) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(mapId)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static int metresToCar(double latitude, double longitude) {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, 45.4642, 9.19, result);
        return (int) result[0];
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void findCarStartsGoogleNavigationToTheSavedPosition() throws Exception {
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "maps.Navigation");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("google.navigation");
        packages.addIntentFilterForActivity(maps, filter);

        Intent navigation = findCar();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("google.navigation:mode=w&q=45.4642,9.19", navigation.getDataString());
    }

    @Test
    public void findCarWithoutNavigationAppOffersToInstallMaps() {
        findCar();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.install_maps_button));
    }

    @Test
    public void navigatorShowsTheDistanceInMetres() {
        String text = navigatorTextAt(NavigatorMovimentiMieiActivity.class, 45.4662, 9.19);
        assertEquals(metresToCar(45.4662, 9.19) + " " + app.getString(R.string.METERS).toLowerCase(), text);
    }

    @Test
    public void navigatorShowsTheDistanceInFeet() {
        AppSession.getInstance().setUnitaMisura(UnitaMisuraEnum.PIEDE);
        String text = navigatorTextAt(NavigatorMovimentiAndroidActivity.class, 45.4662, 9.19);
        String feet = new DecimalFormat("#.##").format(metresToCar(45.4662, 9.19) / 0.3048);
        assertEquals(feet + " " + app.getString(R.string.FEET).toLowerCase(), text);
    }

    @Test
    public void navigatorShowsDestinationReachedNearTheCar() {
        assertEquals(app.getString(R.string.destination_reached), navigatorTextAt(NavigatorMovimentiMieiActivity.class, 45.46425, 9.19));
    }

    @Test
    public void navigatorMovesTheChosenUserIconToEachFix() throws Exception {
        AppSession.getInstance().putInt("indice_posizione_icona_nav", 2);
        navigatorTextAt(NavigatorMovimentiMieiActivity.class, 45.4662, 9.19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        reportLocation(45.4664, 9.19);
        Thread.sleep(600); // the animation runs on the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Marker user = null;
        for (Object marker : (List<?>) field(map(navigator, R.id.map), "markers"))
            if (app.getString(R.string.user_marker_title).equals(field(field(marker, "options"), "title")))
                user = (Marker) marker;
        assertEquals(45.4664, user.getPosition().latitude, 1e-9);
    }

    @Test
    public void receivedPositionOpensWithItsMarker() throws Exception {
        Intent intent = new Intent(app, PosizioneRicevutaActivity.class)
                .putExtra("latitudine", "41.9028").putExtra("longitudine", "12.4964");
        PosizioneRicevutaActivity screen = open(PosizioneRicevutaActivity.class, intent);
        GoogleMap map = map(screen, R.id.map_fragment);
        List<?> markers = (List<?>) field(map, "markers");
        assertEquals(1, markers.size());
        Marker marker = (Marker) markers.get(0);
        assertEquals(41.9028, marker.getPosition().latitude, 1e-9);
        assertEquals(12.4964, marker.getPosition().longitude, 1e-9);
        assertEquals(app.getString(R.string.received_position_title), field(field(marker, "options"), "title"));

        reportLocation(41.91, 12.50);
        assertTrue(map.getProjection().getVisibleRegion().latLngBounds.contains(marker.getPosition()));
    }
}
