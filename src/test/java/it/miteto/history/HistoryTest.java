/*
 * Robolectric tests that drive the history screens through real activity lifecycles and check both
 * the views and the stored entries. Tests save entries with entry, reach the screens from home or
 * from a built intent, read each started intent back with next and accept dialogs with confirm.
 * These helpers are public static so PreferitiTest reuses them. The qualifiers set the screen at
 * 360 by 640 dp at xhdpi, which is 720 by 1280 px, so the map's 130 px tap positions stay put.
 */
package it.miteto.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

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

import java.util.Date;
import java.util.List;

import app.navigation2.AppSession;
import it.miteto.MainActivity;
import it.miteto.R;
import it.miteto.database.entities.LocationHistoryEntity;
import location.LocationMatcher;

/** The parking history: its list and map, one entry's screen, deleting and the history switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's shared storage, where the photos are kept. */
    @Before
    public void mountStorage() {
        ShadowEnvironment.addExternalDir("storage");
    }

    /**
     * Every entry sits at longitude 9.0 and is saved before it is returned, so callers can use its
     * id, and the markers of one test differ only in latitude.
     */
    public static LocationHistoryEntity entry(String latitude, String title) {
        LocationHistoryEntity entry = new LocationHistoryEntity();
        entry.latitude = latitude;
        entry.longitude = "9.0";
        entry.title = title;
        entry.date = new Date();
        entry.save();
        return entry;
    }

    /**
     * Runs the tasks queued on the main looper, so work posted from lifecycle callbacks or clicks
     * is done before the next assertion.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so each started activity is read once and a
        // second call gives the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AppCompat AlertDialog,
     * then idles for the work the press posts.
     */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * With no view to recycle, the adapter builds a fresh row from its current data; the row is
     * not attached to the list.
     */
    public static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    public static HistoryActivity openFromHome() {
        Activity home = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(R.id.history_button).performClick();
        return open(HistoryActivity.class, next(home));
    }

    private int rows(HistoryActivity history) {
        return ((ListView) history.findViewById(R.id.historyList)).getAdapter().getCount();
    }

    /**
     * Fails unless the next intent targets ViewPositionActivity, then gives its int id extra, or
     * -1 when it is absent, so callers cast ids to int.
     */
    private int openedId(Activity activity) {
        Intent intent = next(activity);
        assertEquals(ViewPositionActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("locationHistoryEntityId", -1);
    }

    /**
     * Only an up event is sent, with zero times and no down event before it; x and y are in the
     * view's own frame.
     */
    private void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void savedPositionsAreListedWithMarkersAndOneOpens() {
        LocationHistoryEntity south = entry("45.0", "Sud");
        LocationHistoryEntity north = entry("45.01", "Nord");
        HistoryActivity history = openFromHome();
        assertEquals(2, rows(history));
        assertEquals("Nord", ((TextView) row(history, R.id.historyList, 0).findViewById(R.id.titleField)).getText().toString());

        // The camera fits both markers 130 px inside the map's top and bottom edges.
        View map = history.findViewById(R.id.mapFragment);
        // Nord at 45.01 lies north of Sud at 45.0 on the same longitude, so the top tap at
        // mid-width hits Nord; each openedId call consumes one intent.
        tap(map, map.getWidth() / 2f, 130);
        assertEquals((int) north.id, openedId(history));
        tap(map, map.getWidth() / 2f, map.getHeight() - 130);
        assertEquals((int) south.id, openedId(history));

        row(history, R.id.historyList, 0).findViewById(R.id.openButton).performClick();
        ViewPositionActivity entry = open(ViewPositionActivity.class, next(history));
        assertEquals("Nord", ((TextInputLayout) entry.findViewById(R.id.titleField)).getEditText().getText().toString());
    }

    @Test
    public void mapHiddenForAnEmptyHistoryShowsOnReturnWithAPosition() {
        ActivityController<HistoryActivity> history = Robolectric.buildActivity(HistoryActivity.class).setup();
        assertEquals(View.GONE, history.get().findViewById(R.id.mapFragment).getVisibility());
        entry("45.0", "Garage");
        // The entry is saved while the screen is stopped; coming back through restart and resume,
        // then idling, must show the map.
        history.pause().stop().restart().resume();
        idle();
        assertEquals(View.VISIBLE, history.get().findViewById(R.id.mapFragment).getVisibility());
    }

    @Test
    public void editedNoteAndChargingAreKeptOnLeaving() {
        LocationHistoryEntity saved = entry("45.0", "Garage");
        Intent intent = new Intent(app, ViewPositionActivity.class).putExtra("locationHistoryEntityId", (int) saved.id);
        ActivityController<ViewPositionActivity> screen = Robolectric.buildActivity(ViewPositionActivity.class, intent).setup();
        ((TextInputLayout) screen.get().findViewById(R.id.noteField)).getEditText().setText("  Piano -2  ");
        ((CheckBox) screen.get().findViewById(R.id.chargingCheckBox)).setChecked(true);
        // Only pause has run, yet the edits must already be stored, the note without its outer
        // spaces and the checked box as 1.
        screen.pause();
        LocationHistoryEntity stored = (LocationHistoryEntity) LocationMatcher.getInstance().get(saved.id, LocationHistoryEntity.class);
        assertEquals("Piano -2", stored.note);
        assertEquals(1, stored.ricaricaAutoElettriche);
    }

    @Test
    public void deleteAndClearAllRemoveRowsAndSwitchOffKeepsNewest() {
        entry("45.0", "Prima");
        entry("45.1", "Seconda");
        entry("45.2", "Terza");
        LocationHistoryEntity newest = entry("45.3", "Quarta");
        HistoryActivity history = openFromHome();
        // Row 3 is the last of four rows; deleting it and confirming leaves three.
        row(history, R.id.historyList, 3).findViewById(R.id.detailsButton).performClick();
        confirm();
        assertEquals(3, rows(history));

        // Turning history off keeps only the last-saved entry, Quarta, and stores the flag as
        // false; because the default is true, a missing flag fails the check.
        shadowOf(history).clickMenuItem(R.id.historyToggleItem);
        confirm();
        List left = LocationMatcher.getInstance().getAll();
        assertEquals(1, left.size());
        assertEquals(newest.id, ((LocationHistoryEntity) left.get(0)).id);
        assertEquals(1, rows(history));
        assertFalse(AppSession.getInstance().getBoolean("ENABLE_CRONOLOGIA", true));

        shadowOf(history).clickMenuItem(R.id.clearAllItem);
        confirm();
        assertEquals(0, rows(history));
        assertEquals(0, LocationMatcher.getInstance().getAll().size());
    }
}
