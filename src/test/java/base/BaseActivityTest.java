/*
 * Drives the app from the launcher through the splash screen into the home screen, taps save and
 * checks that the save goes on to UpdatePositionActivity once the host answers. tapSave sets the
 * GPS provider state before any screen exists, then follows the intent the splash started. The
 * tests play the host's part with receiveResult, either as a granted location permission or as the
 * return from the location settings screen. idle runs the queued main-looper work after each step,
 * and nextScreen then reads the screen that was started.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import it.miteto.MainActivity;
import it.miteto.R;
import it.miteto.SplashScreenActivity;
import it.miteto.UpdatePositionActivity;

/** The base screen hands the answers of the host back to the waiting save of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Extra keys of the host's permission request and its answer: NAMES lists the permissions
     * asked, and RESULTS holds the grant code for each one in the same order.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every task queued on the main looper, so work posted by a click or a delivered result
     * finishes before the next check.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen, opened from the launcher, after a tap on "save position". */
    private ActivityController<MainActivity> tapSave(boolean gps) {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // With GPS on and no location permission, the save asks for the permission; with GPS off,
        // it opens the location settings, as the two tests expect.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // The home screen is built from the intent the splash actually started, not from a fresh
        // one.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle();
        home.get().findViewById(R.id.memorizza_button).performClick();
        idle();
        return home;
    }

    /** The next screen the activity started, past the host's permission requests. */
    private String nextScreen(Activity activity) {
        Intent intent;
        // Intents without a component, such as the host's permission request, are skipped; the
        // first explicit one is the screen.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent.getComponent() == null);
        return intent.getComponent().getClassName();
    }

    @Test
    public void grantedPermissionReachesTheWaitingSave() {
        MainActivity home = tapSave(true).get();
        // the host's permission screen answers through the activity's result, as on a device
        Intent request = shadowOf(home).getNextStartedActivity();
        String[] asked = request.getStringArrayExtra(NAMES);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // The permission is granted in the shadow first, so a later permission check agrees with
        // the answer: one name and one PERMISSION_GRANTED, at the same index.
        shadowOf(app).grantPermissions(asked);
        shadowOf(home).receiveResult(request, Activity.RESULT_OK,
            new Intent().putExtra(NAMES, asked).putExtra(RESULTS, new int[] {PackageManager.PERMISSION_GRANTED}));
        idle();
        assertEquals(UpdatePositionActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void gpsTurnedOnInTheSettingsResumesTheSave() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> home = tapSave(false);
        ShadowActivity.IntentForResult settings = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // the settings screen covers the home screen, which restarts when the user comes back
        home.pause().stop().restart();
        // The result is delivered after the restart and before resume, the order a device uses
        // when a screen comes back from another one.
        shadowOf(home.get()).receiveResult(settings.intent, Activity.RESULT_OK, null);
        home.resume();
        idle();
        assertEquals(UpdatePositionActivity.class.getName(), nextScreen(home.get()));
    }
}
