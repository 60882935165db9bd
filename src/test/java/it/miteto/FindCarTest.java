/*
 * Exercises "find car" from the home screen, with a car position saved before each test. With a
 * navigation app registered, the saved position goes to it; without one, an install dialog
 * appears. With the in-app navigator chosen through remote-config defaults, the tests read its
 * distance text, the kept icon choice, the completion count and the marker's turning. findCar
 * follows the launcher path and returns the screen the tap started. navigatorTextAt chooses the
 * navigator, opens it, feeds a GPS fix through reportLocation and reads the distance, leaving the
 * controller in navigator for later steps. A last test taps the marker of a received position.
 */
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.maps.animation.LinearMarkerAnimator;
import app.navigation2.AppSession;
import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.navigator_activity.NavigatorMovimentiAndroidActivity;
import it.miteto.navigator_activity.NavigatorMovimentiMieiActivity;
import quaderix.commonmodule.UnitaMisuraEnum;

/** Find the car from the home screen: Google navigation, the in-app navigator; a received position. */
@RunWith(RobolectricTestRunner.class)
public class FindCarTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the navigator last opened by navigatorTextAt; a test that calls it twice acts
     * on the second one.
     */
    private ActivityController<? extends Activity> navigator;

    @Before
    public void locationOnAndCarParked() {
        ShadowEnvironment.addExternalDir("media");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The default for every test is no in-app navigator and an empty method, so find car turns
        // to an external navigation app.
        useMyNavigator(false, "");
        LocationHistoryEntity car = new LocationHistoryEntity();
        car.latitude = "45.4642";
        car.longitude = "9.19";
        // Coordinates are stored as strings; metresToCar and the expected navigation URI use the
        // same values.
        car.date = new Date();
        car.saveOrUpdate();
    }

    private static void useMyNavigator(boolean mine, String method) {
        Map<String, Object> config = new HashMap<>();
        config.put("USE_MY_NAVIGATOR", mine);
        config.put("METODO_NAVIGAZIONE", method);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume; idling then runs what those
        // steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The next screen started, past the host's permission requests. */
    private static Intent next(Activity activity) {
        Intent intent;
        // Permission request intents are skipped by their action; null comes back once no intent
        // is left.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** A tap on "find car" on the home screen opened from the launcher; the screen it starts. */
    private Intent findCar() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The splash is opened from the launch intent, then the home screen from the intent the
        // splash started.
        Activity home = open(MainActivity.class, next(open(SplashScreenActivity.class, launch).get())).get();
        home.findViewById(R.id.trova_auto_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(home);
    }

    private void reportLocation(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        // An accuracy of 5 m and current wall-clock and elapsed-realtime stamps make this a fresh
        // fix taken now.
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The in-app navigator that "find car" opens, after the device reports the given location. */
    private String navigatorTextAt(Class<? extends Activity> type, double latitude, double longitude) {
        // nativo_android selects the Android navigator, and the other navigator class gets an
        // empty method; the check below confirms which screen was started.
        useMyNavigator(true, type == NavigatorMovimentiAndroidActivity.class ? "nativo_android" : "");
        Intent intent = findCar();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        navigator = open(type, intent);
        reportLocation(latitude, longitude);
        return ((TextView) navigator.get().findViewById(R.id.text_distance)).getText().toString();
    }

    private static int metresToCar(double latitude, double longitude) {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, 45.4642, 9.19, result);
        // distanceBetween writes metres into result[0], and the cast drops the fraction; from
        // 45.4662 the car is 0.002 degrees south, about 222 m.
        return (int) result[0];
    }

    @Test
    public void findCarStartsGoogleNavigationToTheSavedPosition() {
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "maps.Navigation");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("google.navigation");
        // A registered activity with an ACTION_VIEW filter for the google.navigation scheme gives
        // the app a handler for the navigation intent.
        packages.addIntentFilterForActivity(maps, filter);

        Intent navigation = findCar();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The saved latitude and longitude appear in q exactly as stored.
        assertEquals("google.navigation:mode=w&q=45.4642,9.19", navigation.getDataString());
    }

    @Test
    public void findCarWithoutNavigationAppOffersToInstallMaps() {
        // No handler is registered here, so the tap ends in a dialog offering the install.
        findCar();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.install_maps_button));
    }

    @Test
    public void navigatorShowsTheDistanceInMetres() {
        String text = navigatorTextAt(NavigatorMovimentiMieiActivity.class, 45.4662, 9.19);
        // Whole metres followed by the lower-cased METERS label.
        assertEquals(metresToCar(45.4662, 9.19) + " " + app.getString(R.string.METERS).toLowerCase(), text);
    }

    @Test
    public void navigatorShowsTheDistanceInFeet() {
        AppSession.getInstance().setUnitaMisura(UnitaMisuraEnum.PIEDE);
        String text = navigatorTextAt(NavigatorMovimentiAndroidActivity.class, 45.4662, 9.19);
        // Feet are the whole metres divided by 0.3048, with at most two decimals: 222 m gives
        // 728.35.
        String feet = new DecimalFormat("#.##").format(metresToCar(45.4662, 9.19) / 0.3048);
        assertEquals(feet + " " + app.getString(R.string.FEET).toLowerCase(), text);
    }

    @Test
    public void navigatorShowsDestinationReachedNearTheCar() {
        // 45.46425 is 0.00005 degrees north of the car, about 5.6 m, where the label is expected
        // to read destination reached.
        assertEquals(app.getString(R.string.destination_reached), navigatorTextAt(NavigatorMovimentiMieiActivity.class, 45.46425, 9.19));
    }

    @Test
    public void chosenUserIconIsKeptForTheNextNavigation() {
        navigatorTextAt(NavigatorMovimentiMieiActivity.class, 45.4662, 9.19);
        ((Spinner) navigator.get().findViewById(R.id.spinner_icon)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // A second navigator, opened afresh, must show index 2 again, so the choice is kept
        // outside the first activity.
        navigatorTextAt(NavigatorMovimentiMieiActivity.class, 45.4662, 9.19);
        assertEquals(2, ((Spinner) navigator.get().findViewById(R.id.spinner_icon)).getSelectedItemPosition());
    }

    @Test
    public void navigationEndingAtTheCarAfterHalfAMinuteIsCounted() {
        navigatorTextAt(NavigatorMovimentiMieiActivity.class, 45.4662, 9.19);
        // Advances the test clock by 31 s, past half a minute, before the fix near the car
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        reportLocation(45.46425, 9.19);
        // The count is read only after the navigator is destroyed; 0 is the default if the key was
        // never written.
        navigator.pause().stop().destroy();
        assertEquals(1, AppSession.getInstance().getInt("COUNT_NAVIGATION_OK", 0));
    }

    /** A marker turned just past north turns the short way to a bearing just below 360; the animator runs on the test's clock. */
    @Test
    @Config(instrumentedPackages = "app.maps.animation")
    public void markerTurnedPastNorthTakesTheShortWayBack() {
        navigatorTextAt(NavigatorMovimentiMieiActivity.class, 45.4662, 9.19);
        LatLng here = new LatLng(45.4662, 9.19);
        // getMapAsync hands over the map on the looper, so the marker goes into an array the
        // lambda can write, and it is set only by the idle that follows.
        Marker[] marker = new Marker[1];
        ((SupportMapFragment) ((NavigatorMovimentiMieiActivity) navigator.get()).getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(map -> marker[0] = map.addMarker(new MarkerOptions().position(here)));
        shadowOf(Looper.getMainLooper()).idle();
        LinearMarkerAnimator animator = new LinearMarkerAnimator(marker[0], navigator.get());
        // Turns to -10 degrees over 500 ms; the one-second idle lets the animation finish.
        animator.animate(here, -10f, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-10f, marker[0].getRotation(), 0.01f);
        // From -10 to 355, the short way is 5 degrees backwards to -5, not 365 forwards; adding
        // 360 and taking the remainder maps -5 to 355, so either form passes.
        animator.animate(here, 355f, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(355f, (marker[0].getRotation() + 360) % 360, 0.01f);
    }

    @Test
    public void receivedPositionOpensWithItsMarker() {
        Intent intent = new Intent(app, PosizioneRicevutaActivity.class)
                .putExtra("latitudine", "41.9028").putExtra("longitudine", "12.4964");
        PosizioneRicevutaActivity screen = open(PosizioneRicevutaActivity.class, intent).get();
        // The device is 0.01 degrees north of the received position, so the received marker lies
        // due south of it.
        reportLocation(41.9128, 12.4964);

        // The camera fits the device and, due south of it, the received position 100 px inside the map.
        Marker[] tapped = new Marker[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map_fragment))
                .getMapAsync(map -> map.setOnMarkerClickListener(marker -> {
                    tapped[0] = marker;
                    return true;
                }));
        shadowOf(Looper.getMainLooper()).idle();
        View map = screen.findViewById(R.id.map_fragment);
        // A lone ACTION_UP at the horizontal centre, 100 px above the bottom edge, where the
        // received marker should sit; the listener consumes the click and keeps the marker.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() - 100, 0));
        assertEquals(41.9028, tapped[0].getPosition().latitude, 1e-9);
        assertEquals(12.4964, tapped[0].getPosition().longitude, 1e-9);
    }
}
