/*
 * Robolectric tests for favourites and favourite lists, built on HistoryTest's static helpers:
 * each test saves entities directly, drives the screens with clicks, back presses and lifecycle
 * steps, then reads the DAOs back. They take for granted that a fresh store already holds one
 * favourite list, which firstList reads and which the empty-name test counts as the only one. The
 * list dropdown is driven by calling its item listener with position 1, and the tests then expect
 * the favourite in that first list. Star states are compared by drawable constant state, since
 * each getDrawable call gives a new object.
 */
package it.miteto.preferiti;

import static it.miteto.history.HistoryTest.confirm;
import static it.miteto.history.HistoryTest.entry;
import static it.miteto.history.HistoryTest.idle;
import static it.miteto.history.HistoryTest.next;
import static it.miteto.history.HistoryTest.open;
import static it.miteto.history.HistoryTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.miteto.support.AppUtils;
import dao.ListaPreferitiDao;
import dao.PreferitoDao;
import it.miteto.MainActivity;
import it.miteto.R;
import it.miteto.database.entities.ListaPreferitiEntity;
import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.database.entities.PreferitoEntity;
import it.miteto.history.HistoryActivity;
import it.miteto.history.HistoryTest;
import it.miteto.history.ViewPositionActivity;
import it.miteto.navigator_activity.NavigatorMovimentiMieiActivity;

/** The favourites: made from a history entry, edited, navigated to and deleted, their lists, and the star. */
@RunWith(RobolectricTestRunner.class)
public class PreferitiTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() {
        ShadowEnvironment.addExternalDir("storage");
    }

    /**
     * Same route as HistoryTest.openFromHome, through the home screen's favourites button.
     */
    private ListePreferitiActivity openListsFromHome() {
        Activity home = open(MainActivity.class, new Intent(app, MainActivity.class));
        home.findViewById(R.id.preferiti_button).performClick();
        return open(ListePreferitiActivity.class, next(home));
    }

    private static TextInputLayout nameField(Activity lista) {
        return lista.findViewById(R.id.input_nome);
    }

    /**
     * Casts the first element of the raw list, and throws IndexOutOfBoundsException when no list
     * is stored.
     */
    private static ListaPreferitiEntity firstList() {
        return (ListaPreferitiEntity) ListaPreferitiDao.getInstance().findAll().get(0);
    }

    @Test
    public void favouriteFromHistoryLandsInChosenListWithItsPhotos() throws Exception {
        LocationHistoryEntity parked = entry("45.0", "Stazione");
        // A history photo of the entry, named with H- and the entry id; after saving, a copy named
        // with P- and the favourite id is expected in the same folder.
        File photo = new File(AppUtils.getPhotoDirectory(app), "IMG_20240101_120000.000_H-" + parked.id + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3});
        }
        HistoryActivity history = HistoryTest.openFromHome();
        // The entry has no favourite yet, so the row's star starts the favourite form.
        row(history, R.id.historyList, 0).findViewById(R.id.starImage).performClick();
        PreferitoActivity form = open(PreferitoActivity.class, next(history));
        AutoCompleteTextView lists = form.findViewById(R.id.lista_dropdown);
        // Calls the dropdown's listener directly with position 1, id 1 and a null parent and view,
        // so only the position and id reach the form.
        lists.getOnItemClickListener().onItemClick(null, null, 1, 1);
        form.findViewById(R.id.save_button).performClick();
        assertTrue(form.isFinishing());

        List saved = PreferitoDao.getInstance().findByLista(firstList());
        assertEquals(1, saved.size());
        PreferitoEntity preferito = (PreferitoEntity) saved.get(0);
        assertEquals("Stazione", preferito.title);
        assertTrue(new File(photo.getParentFile(), "IMG_20240101_120000.000_P-" + preferito.id + ".jpg").exists());

        ListePreferitiActivity overview = openListsFromHome();
        // text2 of the overview's first row holds the number of favourites in that list, here the
        // one just saved.
        assertEquals("1", ((TextView) row(overview, R.id.listView, 0).findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void backOnANewFavouriteCancelsIt() {
        LocationHistoryEntity parked = entry("45.0", "Parco");
        HistoryActivity history = HistoryTest.openFromHome();
        row(history, R.id.historyList, 0).findViewById(R.id.starImage).performClick();
        PreferitoActivity form = open(PreferitoActivity.class, next(history));
        ((AutoCompleteTextView) form.findViewById(R.id.lista_dropdown)).getOnItemClickListener().onItemClick(null, null, 1, 1);
        // Back on a new favourite finishes the form without storing anything for the location,
        // even after a list was chosen.
        form.onBackPressed();
        assertTrue(form.isFinishing());
        assertNull(PreferitoDao.getInstance().findByLocation(parked));
    }

    @Test
    public void favouriteOpenedFromItsListIsEditedNavigatedToAndDeleted() {
        PreferitoEntity preferito = new PreferitoEntity();
        preferito.title = "Ufficio";
        preferito.latitude = "45.0";
        preferito.longitude = "9.0";
        preferito.listaPreferitiEntity = firstList();
        preferito.save();
        // The list screen finds its list through this int extra.
        Intent edit = new Intent(app, ListaPreferitiActivity.class).putExtra("idListaPreferiti", (int) firstList().id);
        ActivityController<ListaPreferitiActivity> lista = Robolectric.buildActivity(ListaPreferitiActivity.class, edit).setup();
        row(lista.get(), R.id.list_preferiti, 0).findViewById(R.id.openButton).performClick();
        // The intent is taken before pause and reused below to open the same favourite twice.
        Intent opened = next(lista.get());
        // Pausing the list while the form covers it lets the later resume rebuild its rows, which
        // must then show the new title.
        lista.pause();
        PreferitoActivity form = open(PreferitoActivity.class, opened);
        ((TextInputLayout) form.findViewById(R.id.title_layout)).getEditText().setText("Ufficio nuovo");
        // Back on an existing favourite keeps the edited title, unlike a new favourite, which back
        // cancels.
        form.onBackPressed();
        assertEquals("Ufficio nuovo", ((PreferitoEntity) PreferitoDao.getInstance().get(preferito.id, PreferitoEntity.class)).title);
        lista.resume();
        assertEquals("Ufficio nuovo", ((TextView) row(lista.get(), R.id.list_preferiti, 0).findViewById(R.id.title)).getText().toString());
        lista.pause();

        // A granted fine-location permission and an enabled GPS provider are set up before
        // navigating; the button must then start the navigator with the favourite's id as
        // entityId.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        form = open(PreferitoActivity.class, opened);
        form.findViewById(R.id.navigate_button).performClick();
        // Lets work the button posts run before the intent is read.
        idle();
        Intent navigation = next(form);
        assertEquals(NavigatorMovimentiMieiActivity.class.getName(), navigation.getComponent().getClassName());
        assertEquals((int) preferito.id, navigation.getIntExtra("entityId", -1));

        form.findViewById(R.id.delete_button).performClick();
        confirm();
        assertTrue(form.isFinishing());
        assertNull(PreferitoDao.getInstance().get(preferito.id, PreferitoEntity.class));
        lista.resume();
        assertEquals(0, ((ListView) lista.get().findViewById(R.id.list_preferiti)).getAdapter().getCount());
        // The helper text is the count, a space and the favourites label: 0 once the only
        // favourite is gone.
        assertEquals("0 " + app.getString(R.string.preferitiLabel), nameField(lista.get()).getHelperText().toString());
    }

    @Test
    public void entrysStarAsksToRemoveTheFavouriteSavedFromIt() {
        LocationHistoryEntity parked = entry("45.0", "Cinema");
        HistoryActivity history = HistoryTest.openFromHome();
        row(history, R.id.historyList, 0).findViewById(R.id.openButton).performClick();
        // Built through a controller so the entry screen can be paused while the form covers it
        // and resumed afterwards.
        ActivityController<ViewPositionActivity> screen = Robolectric.buildActivity(ViewPositionActivity.class, next(history)).setup();
        // Kept across pause and resume: the activity is not recreated, so this is still the star
        // on screen.
        StarImage star = screen.get().findViewById(R.id.starImage);
        star.performClick();
        screen.pause();
        PreferitoActivity form = open(PreferitoActivity.class, next(screen.get()));
        ((AutoCompleteTextView) form.findViewById(R.id.lista_dropdown)).getOnItemClickListener().onItemClick(null, null, 1, 1);
        form.findViewById(R.id.save_button).performClick();
        // After resume the star knows of the new favourite, so the next click asks to remove it
        // instead of opening the form.
        screen.resume();

        star.performClick();
        confirm();
        assertNull(PreferitoDao.getInstance().findByLocation(parked));
        assertEquals(app.getDrawable(R.drawable.starEmpty).getConstantState(), star.getDrawable().getConstantState());
    }

    @Test
    public void listIsCreatedRenamedAndDeleted() {
        ListePreferitiActivity overview = openListsFromHome();
        overview.findViewById(R.id.newButton).performClick();
        Activity created = open(ListaPreferitiActivity.class, next(overview));
        nameField(created).getEditText().setText(" Casa ");
        // Saving a new list stores the name without its outer spaces, as Casa.
        created.findViewById(R.id.button_salva).performClick();
        assertTrue(created.isFinishing());
        // Index 1, after the list a fresh store already holds.
        ListaPreferitiEntity casa = (ListaPreferitiEntity) ListaPreferitiDao.getInstance().findAll().get(1);
        assertEquals("Casa", casa.nome);

        Intent edit = new Intent(app, ListaPreferitiActivity.class).putExtra("idListaPreferiti", (int) casa.id);
        ActivityController<ListaPreferitiActivity> screen = Robolectric.buildActivity(ListaPreferitiActivity.class, edit).setup();
        nameField(screen.get()).getEditText().setText("Lavoro");
        // Pausing an open list saves the rename without finishing the screen.
        screen.pause();
        assertFalse(screen.get().isFinishing());
        assertEquals("Lavoro", ((ListaPreferitiEntity) ListaPreferitiDao.getInstance().get(casa.id, ListaPreferitiEntity.class)).nome);

        screen.resume();
        // Delete asks first; confirming closes the screen and removes the list.
        screen.get().findViewById(R.id.button_elimina).performClick();
        confirm();
        assertTrue(screen.get().isFinishing());
        assertNull(ListaPreferitiDao.getInstance().get(casa.id, ListaPreferitiEntity.class));
    }

    @Test
    public void emptyListNameIsRefusedWithItsError() {
        // With no idListaPreferiti extra the screen makes a new list; saving it with an empty name
        // must set the field's error and keep the screen open.
        Activity created = open(ListaPreferitiActivity.class, new Intent(app, ListaPreferitiActivity.class));
        created.findViewById(R.id.button_salva).performClick();
        assertEquals(app.getString(R.string.emptyNameError), nameField(created).getError().toString());
        assertFalse(created.isFinishing());
        assertEquals(1, ListaPreferitiDao.getInstance().findAll().size());
    }

    @Test
    public void starTogglesTheFavourite() {
        LocationHistoryEntity parked = entry("45.0", "Mare");
        PreferitoEntity preferito = new PreferitoEntity();
        // The favourite is tied to the entry only by equal latitude and longitude, yet the row's
        // star must start full.
        preferito.latitude = parked.latitude;
        preferito.longitude = parked.longitude;
        preferito.listaPreferitiEntity = firstList();
        preferito.save();
        HistoryActivity history = HistoryTest.openFromHome();
        StarImage star = row(history, R.id.historyList, 0).findViewById(R.id.starImage);
        assertEquals(app.getDrawable(R.drawable.starFull).getConstantState(), star.getDrawable().getConstantState());

        // A full star asks before removing; once the favourite is removed the star is empty, and a
        // further click opens the favourite form with no dialog.
        star.performClick();
        confirm();
        assertNull(PreferitoDao.getInstance().findByLocation(parked));
        assertEquals(app.getDrawable(R.drawable.starEmpty).getConstantState(), star.getDrawable().getConstantState());
        star.performClick();
        assertEquals(PreferitoActivity.class.getName(), next(history).getComponent().getClassName());
    }
}
