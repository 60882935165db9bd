package it.miteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import android.appwidget.AppWidgetManager;

import quaderix.commonmodule.shared_preference.PreferenceBean;

import it.miteto.materialdesign.MaterialDesignMainActivity;
import it.miteto.settings.MiteToSettings;
import it.miteto.widget.semplice.WidgetSempliceProvider;

/** The start, the home screens, their drawer and the widget, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen started, past the permission requests. */
    private Intent next(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private Activity openFromLauncher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(SplashScreenActivity.class, launch);
        Intent home = next(splash);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return open(MainActivity.class, home);
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensClassicHomeWithItsTwoButtons() {
        Activity home = openFromLauncher();
        TextView save = home.findViewById(R.id.memorizza_button).findViewById(R.id.button_label);
        TextView find = home.findViewById(R.id.trova_auto_button).findViewById(R.id.button_label);
        assertEquals(app.getString(R.string.memorizza_posizione), save.getText().toString());
        assertEquals(app.getString(R.string.trova_auto), find.getText().toString());
    }

    @Test
    public void templatesSwitchBetweenMaterialAndClassicHomeAndStay() {
        Activity home = openFromLauncher();
        click(home, R.id.nuovo_style_button);
        Intent material = next(home);
        assertEquals(MaterialDesignMainActivity.class.getName(), material.getComponent().getClassName());
        assertTrue(home.isFinishing());
        Activity restarted = open(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(MaterialDesignMainActivity.class.getName(), next(restarted).getComponent().getClassName());

        Activity materialHome = open(MaterialDesignMainActivity.class, material);
        click(materialHome, R.id.pelle_button);
        assertEquals(MainActivity.class.getName(), next(materialHome).getComponent().getClassName());
        Activity classic = open(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(1, ((ViewGroup) classic.findViewById(R.id.template_container)).getChildCount());
        assertEquals(TemplateEnum.PELLE, PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class).template);
    }

    @Test
    public void drawerButtonOpensItsScreen() {
        Activity home = openFromLauncher();
        click(home, R.id.info_button);
        assertEquals(InformazioniActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void findActionWithoutSavedPositionShowsNoPositionDialog() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        open(MainActivity.class, new Intent("it.miteto.intent.action.trova").setClass(app, MainActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.alertTitle);
        assertEquals(app.getString(R.string.GPS_DISABLED_TITLE), title.getText().toString());
    }

    @Test
    public void widgetButtonSendsItsAction() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetSempliceProvider.class, R.layout.widget_semplice);
        widgets.getViewFor(id).findViewById(R.id.widget_trova_button).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("it.miteto.intent.action.trova", sent.getAction());
        assertEquals(MainActivity.class.getName(), sent.getComponent().getClassName());
    }
}
