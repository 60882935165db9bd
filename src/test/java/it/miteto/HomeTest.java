/*
 * Walks the paths a user takes from launch: the splash into the classic home, and the switch to
 * the material home and back. It also covers the drawer's screens, history switch and unit
 * spinner, the add-widget prompts, and the material and new-look homes. Further tests cover the
 * restart after idle time, the save and find intent actions, the information and where-am-I
 * screens, and the widget's buttons. Helpers open screens and click, idling the main looper each
 * time, and next reads started intents, skipping those without a component except a share chooser.
 * PreferenceBean keeps a static cache and remote config is a singleton, so newProcess clears both
 * before and after each test. settings reads the stored MiteToSettings through that cache.
 */
package it.miteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import quaderix.commonmodule.UnitaMisuraEnum;
import quaderix.commonmodule.shared_preference.PreferenceBean;

import app.navigation2.AppSession;
import app.navigation2.DistanceUnits;
import app.navigation2.HomeActivity;

import it.miteto.games.memory.MemoryGameActivity;
import it.miteto.gestionedati.GestioneDatiActivity;
import it.miteto.history.HistoryActivity;
import it.miteto.materialdesign.MaterialDesignMainActivity;
import it.miteto.newlook.NewLookMainActivity;
import it.miteto.preferiti.ListePreferitiActivity;
import it.miteto.settings.MiteToSettings;
import it.miteto.widget.semplice.WidgetSempliceProvider;

/** The start, the home screens, their drawer and the widget, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test starts, and leaves, as a new process would: no cached settings, no remote values. */
    @Before
    @After
    public void newProcess() throws Exception {
        // Reflection reaches the private static cache; clearing it keeps a settings object from an
        // earlier test from being reused.
        Field cache = PreferenceBean.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Empty defaults drop any key set by remoteConfig during the test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
    }

    /**
     * Builds the activity through create, start and resume, then runs the posted main-looper work.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen started, past the permission requests (a share chooser counts). */
    private Intent next(Activity activity) {
        Intent intent;
        // The loop stops at null, at an explicit intent or at a share chooser; other implicit
        // intents, such as permission requests, are skipped.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null && !Intent.ACTION_CHOOSER.equals(intent.getAction()));
        return intent;
    }

    private String nextScreen(Activity activity) {
        // Tests that expect a share chooser read next instead, since a chooser names no component.
        return next(activity).getComponent().getClassName();
    }

    private HomeActivity openFromLauncher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent home = next(open(SplashScreenActivity.class, launch));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The returned MainActivity is used as a HomeActivity, which gives access to openMenu.
        return open(MainActivity.class, home);
    }

    private void click(View view) {
        view.performClick();
        // Idling after the click lets posted work and started screens settle before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view of the screen's content (not the drawer) that shows the text. */
    private void click(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        View content = activity.findViewById(R.id.CONTENT_VIEW);
        // Searching from CONTENT_VIEW keeps a drawer item with the same label out of the matches;
        // the first match is clicked.
        content.findViewsWithText(found, app.getString(text), View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    private static void remoteConfig(String key, Object value) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap(key, value));
    }

    private void locationOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static MiteToSettings settings() {
        // materialHome calls this twice, setting the template on one result and saving the next,
        // so the change is saved only if both calls return the same cached object.
        return PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class);
    }

    private static ActivityController<MaterialDesignMainActivity> materialHome() {
        settings().template = TemplateEnum.NUOVO_STYLE;
        settings().save();
        // Built directly with no intent, skipping the splash and the classic home.
        return Robolectric.buildActivity(MaterialDesignMainActivity.class).setup();
    }

    @Test
    public void launcherOpensClassicHomeWithItsTwoButtons() {
        Activity home = openFromLauncher();
        TextView save = home.findViewById(R.id.memorizza_button).findViewById(R.id.button_label);
        TextView find = home.findViewById(R.id.trova_auto_button).findViewById(R.id.button_label);
        assertEquals(app.getString(R.string.memorizza_posizione), save.getText().toString());
        assertEquals(app.getString(R.string.trova_auto), find.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.PROGRESS_BAR).getVisibility());
    }

    @Test
    public void templatesSwitchBetweenMaterialAndClassicHomeAndStay() {
        Activity home = openFromLauncher();
        click(home.findViewById(R.id.nuovo_style_button));
        Intent material = next(home);
        assertEquals(MaterialDesignMainActivity.class.getName(), material.getComponent().getClassName());
        // The classic home finishes itself after starting the material home.
        assertTrue(home.isFinishing());
        Activity restarted = open(MainActivity.class, new Intent(app, MainActivity.class));
        // A fresh classic home forwards straight to the material home, which shows the choice was
        // stored.
        assertEquals(MaterialDesignMainActivity.class.getName(), nextScreen(restarted));

        Activity materialHome = open(MaterialDesignMainActivity.class, material);
        click(materialHome.findViewById(R.id.pelle_button));
        assertEquals(MainActivity.class.getName(), nextScreen(materialHome));
        Activity classic = open(MainActivity.class, new Intent(app, MainActivity.class));
        // Back on the classic home, the template container holds exactly one template, and the
        // stored template is PELLE.
        assertEquals(1, ((ViewGroup) classic.findViewById(R.id.template_container)).getChildCount());
        assertEquals(TemplateEnum.PELLE, settings().template);
    }

    @Test
    public void drawerButtonsOpenTheirScreens() {
        // Enables the data-management button, the last entry in the list below.
        remoteConfig("enable_gestione_dati", true);
        HomeActivity home = openFromLauncher();
        // openMenu(null) opens the drawer directly, without a swipe.
        home.openMenu(null);
        int[] buttons = {R.id.history_button, R.id.preferiti_button, R.id.dove_sono_button, R.id.info_button,
            R.id.memory_game_button, R.id.gestione_dati_button};
        Class<?>[] screens = {HistoryActivity.class, ListePreferitiActivity.class, DoveSonoActivity.class,
            InformazioniActivity.class, MemoryGameActivity.class, GestioneDatiActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each click is followed by reading its intent, so the started queue stays in step
            // with the index.
            click(home.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), nextScreen(home));
        }
        click(home.findViewById(R.id.share_app_button));
        // Sharing goes through a chooser, so the action is checked rather than a screen.
        assertEquals(Intent.ACTION_CHOOSER, next(home).getAction());
    }

    @Test
    public void drawerHistorySwitchAndUnitAreKept() {
        HomeActivity home = openFromLauncher();
        home.openMenu(null);
        click(home.findViewById(R.id.toggle_switch));
        // One tap turns the history switch off; AppSession reads the state with a null argument.
        assertFalse(AppSession.getInstance().switchState(null));
        ((Spinner) home.findViewById(R.id.unit_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 of the unit spinner is feet.
        assertEquals(UnitaMisuraEnum.PIEDE, DistanceUnits.getDistanceUnit());
    }

    @Test
    public void addWidgetInTheDrawerPinsTheWidget() {
        // Pin requests are reported as supported, so the add-widget button can take the pin path.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        HomeActivity home = openFromLauncher();
        home.openMenu(null);
        click(home.findViewById(R.id.add_widget_button));
        // A nonzero lastShowAddWidgetDialog in the stored settings shows the add-widget flow ran.
        assertNotEquals(0, settings().lastShowAddWidgetDialog);
    }

    @Test
    public void addWidgetPromptAfterEnoughAppOpens() {
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        // Remote config as JSON: the prompt is on and a single app open is enough, so the first
        // launch below qualifies.
        remoteConfig("ADD_WIDGET_CONFIG",
            "{\"showAddWidget\":true,\"minCountAppOpen\":1,\"widget\":\"WIDGET_SEMPLICE\"}");
        openFromLauncher();
        // There is no tap here; the launch alone records the prompt.
        assertNotEquals(0, settings().lastShowAddWidgetDialog);
    }

    @Test
    public void materialHomeShowsTheWidgetAreaAndOpensItsScreens() {
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        ActivityController<MaterialDesignMainActivity> controller = materialHome();
        Activity home = controller.get();
        int[] buttons = {R.string.home_preferiti, R.string.home_dove_sono, R.string.home_memory};
        Class<?>[] screens = {ListePreferitiActivity.class, DoveSonoActivity.class, MemoryGameActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            // Buttons are found by their label text inside the content, paired by index with the
            // screen each one opens.
            assertEquals(screens[i].getName(), nextScreen(home));
        }
        click(home, R.string.home_condividi_app);
        assertEquals(Intent.ACTION_CHOOSER, next(home).getAction());
        // With pinning supported, the material home shows the add-widget area.
        assertEquals(View.VISIBLE, home.findViewById(R.id.addWidgetLayout).getVisibility());
        click(home, R.string.home_aggiungi_widget);
        assertNotEquals(0, settings().lastShowAddWidgetDialog);

        // The enable broadcast is delivered straight to the provider; pausing and resuming makes
        // the home check again, swapping the add area for the active-widget area.
        new WidgetSempliceProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        controller.pause().resume();
        assertEquals(View.GONE, home.findViewById(R.id.addWidgetLayout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.widgetActiveLayout).getVisibility());
    }

    @Test
    public void materialHomeShowsTheMenuHintUntilLeft() {
        ActivityController<MaterialDesignMainActivity> controller = materialHome();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest popup shown by the app carries the home_bubble text.
        PopupWindow bubble = shadowOf(app).getLatestPopupWindow();
        assertTrue(bubble.isShowing());
        assertEquals(app.getString(R.string.home_bubble), ((TextView) bubble.getContentView()).getText().toString());
        controller.pause();
        assertFalse(bubble.isShowing());
    }

    @Test
    public void newLookHomeOpensFromAnotherAppAndGreetsARegularUserOnce() throws Exception {
        ComponentName newLook = new ComponentName(app, NewLookMainActivity.class);
        // Exported, so another app can start it by component.
        assertTrue(app.getPackageManager().getActivityInfo(newLook, 0).exported);
        // Four earlier opens stored in the app_session preferences make this a regular user.
        app.getSharedPreferences("app_session", 0).edit().putInt("app_open_count", 4).commit();
        Activity home = open(NewLookMainActivity.class, new Intent().setComponent(newLook));
        Dialog greeting = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.newLookTitle),
            ((TextView) greeting.findViewById(R.id.alertTitle)).getText().toString());
        click(home, R.string.home_cronologia);
        assertEquals(HistoryActivity.class.getName(), nextScreen(home));
        // Opening the new-look home again shows no new dialog: the latest one is still the first
        // greeting.
        open(NewLookMainActivity.class, new Intent().setComponent(newLook));
        assertSame(greeting, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeRestartsFromTheSplashScreenAfterThirtyIdleMinutes() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class, next(open(SplashScreenActivity.class, launch))).setup();
        // The open count before the idle gap; the restart must add exactly one.
        int opens = AppSession.getInstance().getAppOpenCount();
        controller.pause();
        // Sets last_access_time 31 minutes back, past the thirty-minute limit, while the home is
        // paused.
        app.getSharedPreferences("app_session", 0).edit()
            .putLong("last_access_time", System.currentTimeMillis() - Duration.ofMinutes(31).toMillis()).commit();
        Activity home = controller.resume().get();
        assertEquals(SplashScreenActivity.class.getName(), nextScreen(home));
        assertTrue(home.isFinishing());
        // The idle restart counts as one more app open.
        assertEquals(opens + 1, AppSession.getInstance().getAppOpenCount());
    }

    @Test
    public void navAnimationShrinksTheContentWhileTheDrawerOpens() {
        remoteConfig("is_enabled_nav_animation", true);
        HomeActivity home = openFromLauncher();
        home.openMenu(null);
        // One second lets the drawer animation run to its end on the test clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = home.getWindow().getDecorView();
        // Draws the window once into an off-screen bitmap before the scale is read; 0.7 within
        // 0.01 is the expected shrink.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(0.7f, home.findViewById(R.id.CONTENT_VIEW).getScaleX(), 0.01f);
    }

    @Test
    public void saveActionOpensTheSaveScreen() {
        locationOn();
        // Location is granted and GPS is on; the action with an explicit class makes MainActivity
        // go straight to the save screen.
        Intent save = new Intent("it.miteto.intent.action.memorizzazione").setClass(app, MainActivity.class);
        Activity home = open(MainActivity.class, save);
        assertEquals(UpdatePositionActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void findActionWithoutSavedPositionShowsNoPositionDialog() {
        locationOn();
        // Nothing in this test saves a car position, so the find action is expected to show a
        // dialog titled with the GPS_DISABLED_TITLE string.
        open(MainActivity.class, new Intent("it.miteto.intent.action.trova").setClass(app, MainActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.alertTitle);
        assertEquals(app.getString(R.string.GPS_DISABLED_TITLE), title.getText().toString());
    }

    @Test
    public void informationScreenShowsTheVersion() {
        Activity info = open(InformazioniActivity.class, new Intent(app, InformazioniActivity.class));
        assertEquals(app.getString(R.string.info_version, "3.26"),
            ((TextView) info.findViewById(R.id.info_version)).getText().toString());
    }

    @Test
    public void whereAmIShowsTheDevicePosition() {
        locationOn();
        Activity screen = open(DoveSonoActivity.class, new Intent(app, DoveSonoActivity.class));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.4642);
        here.setLongitude(9.19);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text formats the same latitude and longitude with the dove_sono_coordinates
        // string.
        assertEquals(app.getString(R.string.dove_sono_coordinates, 45.4642, 9.19),
            ((TextView) screen.findViewById(R.id.dove_sono_coordinates)).getText().toString());
    }

    @Test
    public void widgetButtonsSendTheirActions() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget returns the new widget id, and getViewFor gives the view inflated from
        // widget_semplice.
        View widget = widgets.getViewFor(widgets.createWidget(WidgetSempliceProvider.class, R.layout.widget_semplice));
        int[] buttons = {R.id.widget_memorizza_button, R.id.widget_trova_button};
        String[] actions = {"it.miteto.intent.action.memorizzazione", "it.miteto.intent.action.trova"};
        for (int i = 0; i < buttons.length; i++) {
            widget.findViewById(buttons[i]).performClick();
            // Each click starts an activity from the application, read from its queue; its action
            // and MainActivity target match the intents the save and find tests build by hand.
            Intent sent = shadowOf(app).getNextStartedActivity();
            assertEquals(actions[i], sent.getAction());
            assertEquals(MainActivity.class.getName(), sent.getComponent().getClassName());
        }
    }
}
