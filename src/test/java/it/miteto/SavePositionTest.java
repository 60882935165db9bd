/*
 * Robolectric tests that drive the app from the launch intent through the splash and home screens
 * to the save-position screens, feed simulated GPS fixes through the shadowed LocationManager, and
 * check the history that LocationMatcher reads back. Flows chain through small helpers: tapSave
 * opens splash and home and clicks save, next pops the started intent while skipping permission
 * requests, open checks the target class and sets the screen up, and report delivers fixes 2 s
 * apart on the main looper's clock. Each test counts the history before and after a flow, so it
 * checks the change rather than a total. Clicks and fixes only take effect once the main looper is
 * idled, which is why every helper idles after acting.
 */
package it.miteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.Arrays;

import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.newlook.NewLookUpdatePositionActivity;
import location.LocationMatcher;

/** Save the car's position from the home screen, with the fixes the host reports. */
@RunWith(RobolectricTestRunner.class)
public class SavePositionTest {

    /**
     * Shared by all helpers; locations is the shadow of this application's LocationManager,
     * through which both the provider state and the simulated fixes are set.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));

    /** Notifications allowed, so no other permission request of the home screen waits before the location one. */
    @Before
    public void externalStorageAndNotifications() {
        // Registers a shadow external directory named "media" before each test.
        ShadowEnvironment.addExternalDir("media");
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private void idle(int seconds) {
        // Advances the main looper's fake clock by the given seconds and runs every task due by
        // then; with 0 it runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // Fails at once if the started intent names another activity, so a wrong screen sequence
        // shows up as an assertion with both class names instead of a later error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; idle(0) then runs what
        // those callbacks posted, such as starting the next screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(0);
        return controller;
    }

    /** The next screen started, past the host's permission requests. */
    private Intent next(Activity activity) {
        // Each call pops one intent from the shadow's queue, so an intent returned here is
        // consumed; null means nothing more was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric records requestPermissions as a started activity with this action, and these
        // entries are dropped so the app's own next screen comes back.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private int historySize() {
        // Size of the whole location history as read through LocationMatcher.
        return LocationMatcher.getInstance().getAll().size();
    }

    /** The home screen, opened from the launcher, after a tap on "save position". */
    private Activity tapSave(boolean permission) {
        // With false nothing is granted, so the click makes the home screen request the location
        // permission, as refusedPermissionSavesNothing checks.
        if (permission) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // GPS is enabled in both cases, so only the permission decides what the click leads to.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent must open SplashScreenActivity, and the intent the splash starts must
        // open MainActivity; open() asserts both.
        Activity home = open(MainActivity.class, next(open(SplashScreenActivity.class, launch).get())).get();
        home.findViewById(R.id.memorizza_button).performClick();
        // Runs the work the click posted, such as starting the save screen.
        idle(0);
        return home;
    }

    /** Reports one fix every 2 s, the given number of times. */
    private void report(double latitude, double longitude, float accuracy, int times) {
        for (int i = 0; i < times; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(accuracy);
            // Each fix carries the clock values at the moment it is reported, which move on by 2 s
            // between fixes because of the idle below.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            locations.simulateLocation(fix);
            // Lets listeners receive the fix and runs 2 s of timed work: four fixes cover 8 s,
            // twenty-one cover 42 s.
            idle(2);
        }
    }

    /**
     * Shared by three tests: saves from the home screen with four 8 m fixes, requires exactly one
     * new history row, then opens the screen the save screen started, which must be
     * PosizioneMemorizzataActivity.
     */
    private ActivityController<PosizioneMemorizzataActivity> saveFromHome() {
        int before = historySize();
        Activity screen = open(UpdatePositionActivity.class, next(tapSave(true))).get();
        report(45.4642, 9.19, 8f, 4);
        assertEquals(before + 1, historySize());
        return open(PosizioneMemorizzataActivity.class, next(screen));
    }

    @Test
    public void accurateFixIsSavedAsCarPositionAndShown() {
        PosizioneMemorizzataActivity shown = saveFromHome().get();
        // Coordinates are stored as strings, so they are parsed before comparing with a 1e-9
        // tolerance.
        LocationHistoryEntity car = LocationMatcher.getInstance().getSelectedLocation();
        assertEquals(45.4642, Double.parseDouble(car.latitude), 1e-9);
        assertEquals(9.19, Double.parseDouble(car.longitude), 1e-9);
        assertEquals(8f, car.precision, 0f);
        // The one-element array lets the lambda hand the map out; getMapAsync delivers it through
        // the looper, so idle(1) must run before map[0] is read.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) shown.getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(m -> map[0] = m);
        idle(1);
        LatLng target = map[0].getCameraPosition().target;
        assertEquals(45.4642, target.latitude, 1e-9);
        assertEquals(9.19, target.longitude, 1e-9);
    }

    /** A dialog or a translucent screen on top pauses a save screen without stopping it. */
    @Test
    public void bothSaveScreensGoOnAfterAPauseWithoutStop() {
        // Both screens are built directly, without the home screen, after the permission and
        // provider are set once for both.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (Class<? extends Activity> screen : Arrays.asList(UpdatePositionActivity.class, NewLookUpdatePositionActivity.class)) {
            int before = historySize();
            // Pause then resume, without stop, is what a dialog on top causes; the fixes after it
            // must still add a row.
            Robolectric.buildActivity(screen).setup().pause().resume();
            report(45.4642, 9.19, 8f, 4);
            // The simple class name is the failure message, so a failure tells which of the two
            // screens saved nothing.
            assertEquals(screen.getSimpleName(), before + 1, historySize());
        }
    }

    @Test
    public void editedTitleAndNoteAreKeptAfterLeaving() {
        ActivityController<PosizioneMemorizzataActivity> shown = saveFromHome();
        ((TextInputLayout) shown.get().findViewById(R.id.title_input)).getEditText().setText("Garage");
        ((TextInputLayout) shown.get().findViewById(R.id.note_input)).getEditText().setText("Piano -2");
        // Back, then the full teardown, so the typed texts must be stored by one of these steps;
        // the title is read from the stored selected location.
        shown.get().onBackPressed();
        shown.pause().stop().destroy();
        assertEquals("Garage", LocationMatcher.getInstance().getSelectedLocation().title);
        // Reopened with a bare intent and no extras; the note field must show the stored note.
        Activity again = open(PosizioneMemorizzataActivity.class, new Intent(app, PosizioneMemorizzataActivity.class)).get();
        assertEquals("Piano -2", ((TextInputLayout) again.findViewById(R.id.note_input)).getEditText().getText().toString());
    }

    @Test
    public void noFixInTimeLeadsToErrorDialogAndPositionByHand() {
        int before = historySize();
        Activity screen = open(UpdatePositionActivity.class, next(tapSave(true))).get();
        // Twenty-one fixes at 200 m over 42 s add no row, and the screen must then show its error
        // dialog.
        report(45.5, 9.2, 200f, 21);
        assertEquals(before, historySize());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read through appcompat's alertTitle view, checked against the
        // location_error_title string.
        assertEquals(app.getString(R.string.location_error_title), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The positive button makes the save screen start the manual-position screen.
        Activity byHand = open(SetPositionManuallyActivity.class, next(screen)).get();
        byHand.findViewById(R.id.save_position_button).performClick();
        // The manual save adds one row whose latitude, "45.5", equals that of the rejected fixes;
        // the manual screen then starts PosizioneMemorizzataActivity.
        assertEquals(before + 1, historySize());
        assertEquals("45.5", LocationMatcher.getInstance().getSelectedLocation().latitude);
        assertEquals(PosizioneMemorizzataActivity.class.getName(), next(byHand).getComponent().getClassName());
    }

    @Test
    public void refusedPermissionSavesNothing() {
        int before = historySize();
        Activity home = tapSave(false);
        // Read from the activity shadow, since next() skips permission requests.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        int code = request.requestCode;
        // Robolectric shows no permission dialog, so the denial is delivered by hand with the
        // request code the home screen used.
        home.onRequestPermissionsResult(code, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        idle(0);
        // After the denial no screen is started and no row is written.
        assertNull(next(home));
        assertEquals(before, historySize());
    }
}
