/*
 * Robolectric tests that check settings and session values as a later start of the app would read
 * them. Widget changes are read back through a new PreferencesHelper in restored, and app opens
 * are counted by launching the splash screen as the launcher would.
 */
package it.miteto.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.navigation2.AppSession;
import it.miteto.SplashScreenActivity;
import it.miteto.widget.WidgetEnum;
import it.miteto.widget.semplice.WidgetSempliceProvider;
import preferences.PreferencesHelper;
import quaderix.commonmodule.shared_preference.PreferenceBean;

/** Settings and session values that a later start of the app reads back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void launch() {
        // The launcher's intent for this package, as for a start from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
    }

    /** The settings as the next start of the app reads them: through a new PreferencesHelper. */
    private MiteToSettings restored() {
        return new PreferencesHelper(app).getObject(MiteToSettings.KEY, MiteToSettings.class);
    }

    @Test
    public void widgetTakenOffAndPutBackIsReadBackByANewStart() {
        WidgetSempliceProvider widget = new WidgetSempliceProvider();
        widget.onDisabled(app);
        // Taking the widget off and putting it back must leave it counted as in use.
        widget.onEnabled(app);
        assertTrue(restored().usaWidget(WidgetEnum.WIDGET_SEMPLICE));
        // The stored template must match the one PreferenceBean holds under the same key.
        assertEquals(PreferenceBean.get(MiteToSettings.KEY, MiteToSettings.class).template, restored().template);
        widget.onDisabled(app);
        assertFalse(restored().usaQualcheWidget());
    }

    @Test
    public void startsWithinHalfAnHourAreOneAppOpen() {
        launch();
        // Two launches right after each other count as one open.
        launch();
        assertEquals(1, AppSession.getInstance().getAppOpenCount());
        // as a use half an hour ago left it
        app.getSharedPreferences("app_session", Context.MODE_PRIVATE).edit()
            .putLong("last_access_time", System.currentTimeMillis() - 30 * 60_000).apply();
        // last_access_time now lies at least 30 times 60,000, which is 1,800,000 ms, back, so this
        // launch counts as a second open.
        launch();
        assertEquals(2, AppSession.getInstance().getAppOpenCount());
    }
}
