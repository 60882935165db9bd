/*
 * Robolectric tests on the app's database as LocationMatcher and the DAOs reach it. Most tests use
 * the database created at startup for the test application, while the upgrade test closes the
 * handler, replaces the file with a version-1 database and initialises the handler again. Column
 * lists are compared sorted, so only their names matter, not their order. The app-version step is
 * run directly through VersionMigrator with old and new version numbers.
 */
package it.miteto.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import dao.ListaPreferitiDao;
import dao.PreferitoDao;
import it.miteto.database.entities.ListaPreferitiEntity;
import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.database.entities.PreferitoEntity;
import it.miteto.settings.MiteToSettings;
import location.LocationMatcher;
import migration.VersionMigrator;
import quaderix.commonmodule.shared_preference.PreferenceBean;
import quaderix.databasemodule.manager.DatabaseHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The database the app opens at start: its tables and start data, upgrades, stored rows and the
 * app-version migration that moves the settings position into the history.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newDatabaseHasTablesAndStartData() {
        SQLiteDatabase db = LocationMatcher.getDatabase();
        // The schema version expected after creation, and after the upgrade below.
        assertEquals(4, db.getVersion());
        assertEquals("[DATE, FILE_NAME, ID, LATITUDE, LONGITUDE, NOTE, PRECISION, RICARICA_AUTO_ELETTRICHE, TITLE]",
                columns(db, "LOCATION_HISTORY_ENTITY"));
        assertEquals("[ID, NOME]", columns(db, "LISTA_PREFERITI_ENTITY"));
        assertEquals("[FILE_NAME, ID, LATITUDE, LISTA_PREFERITI_ENTITY_ID, LONGITUDE, NOTE, PRECISION, RICARICA_AUTO_ELETTRICHE, TITLE]",
                columns(db, "PREFERITO_ENTITY"));
        // A new database holds exactly one favourites list, named by the default_lista_preferiti
        // string.
        List liste = ListaPreferitiDao.getInstance().findAll();
        assertEquals(1, liste.size());
        assertEquals(context.getString(it.miteto.R.string.default_lista_preferiti), ((ListaPreferitiEntity) liste.get(0)).nome);
        // A new install runs no app-version step: the 118-119 one would add a history row.
        assertEquals(0, LocationMatcher.getInstance().getAll().size());
    }

    @Test
    public void version1DatabaseIsUpgradedKeepingItsRows() {
        // The handler is closed first so no open connection holds the file that is deleted and
        // rebuilt as version 1.
        DatabaseHandler.getInstance().close();
        context.deleteDatabase("car_find_db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("car_find_db"), null);
        // The version-1 table lacks the NOTE and RICARICA_AUTO_ELETTRICHE columns that version 4
        // has.
        old.execSQL("CREATE TABLE LOCATION_HISTORY_ENTITY (ID INTEGER, DATE TEXT, FILE_NAME TEXT, LATITUDE TEXT, LONGITUDE TEXT, PRECISION NUM, TITLE TEXT)");
        String insert = "INSERT INTO LOCATION_HISTORY_ENTITY (ID, DATE, FILE_NAME, LATITUDE, LONGITUDE, PRECISION, TITLE) VALUES (?, ?, ?, ?, ?, ?, ?)";
        // Ids 7 and 3, inserted out of date order, with a fractional precision 5.5 and an integer
        // 8.
        old.execSQL(insert, new Object[] {7, "2020-05-02 10:00:00.000", null, "45.1", "9.1", 5.5, "later"});
        old.execSQL(insert, new Object[] {3, "2020-05-01 10:00:00.000", null, "45.2", "9.2", 8, "earlier"});
        old.setVersion(1);
        old.close();

        // Opening through the handler upgrades the file from version 1 to 4.
        DatabaseHandler.init(context, new DatabaseInfo());

        assertEquals(4, LocationMatcher.getDatabase().getVersion());
        List history = LocationMatcher.getInstance().getAll();
        // Both rows survive, most recent date first: "later" (2 May) before "earlier" (1 May).
        assertEquals(2, history.size());
        LocationHistoryEntity later = (LocationHistoryEntity) history.get(0);
        assertEquals("later", later.title);
        assertEquals("45.1", later.latitude);
        assertEquals(5.5f, later.precision, 0f);
        // The column added by the upgrade reads 0 for old rows.
        assertEquals(0, later.ricaricaAutoElettriche);
        // Ids are not kept: the row inserted with id 7 comes back with id 2.
        assertEquals(2, later.getId());
        assertEquals("earlier", ((LocationHistoryEntity) history.get(1)).title);
        // The upgrade also creates the default favourites list.
        assertEquals(1, ListaPreferitiDao.getInstance().findAll().size());
    }

    @Test
    public void entityIsSavedReadUpdatedAndRemoved() {
        LocationHistoryEntity entity = new LocationHistoryEntity();
        entity.latitude = "45.4642";
        entity.longitude = "9.19";
        entity.precision = 3.5f;
        // The 123 ms part checks that stored dates keep their milliseconds.
        entity.date = new Date(1600000000123L);
        entity.save();
        // save() assigns the id.
        assertNotNull(entity.id);

        LocationHistoryEntity read = (LocationHistoryEntity) LocationMatcher.getInstance().get(entity.id, LocationHistoryEntity.class);
        assertEquals("45.4642", read.latitude);
        assertEquals(3.5f, read.precision, 0f);
        assertEquals(entity.date, read.date);
        assertNull(read.title);

        read.title = "Parcheggio";
        read.ricaricaAutoElettriche = 1;
        // The read row already has an id, so saveOrUpdate updates it instead of adding one; the
        // count stays 1.
        read.saveOrUpdate();
        LocationHistoryEntity updated = LocationMatcher.getInstance().getSelectedLocation();
        assertEquals("Parcheggio", updated.title);
        assertEquals(1, updated.ricaricaAutoElettriche);
        assertEquals(1, LocationMatcher.getInstance().count(LocationHistoryEntity.class));

        // After removal, both the lookup by id and the selected location are null.
        updated.remove();
        assertNull(LocationMatcher.getInstance().get(entity.id, LocationHistoryEntity.class));
        assertNull(LocationMatcher.getInstance().getSelectedLocation());
    }

    @Test
    public void favouriteIsReadBackWithItsList() {
        ListaPreferitiEntity lista = new ListaPreferitiEntity();
        lista.nome = "Casa";
        lista.saveOrUpdate();
        PreferitoEntity preferito = new PreferitoEntity();
        preferito.title = "Garage";
        preferito.latitude = "45.5";
        preferito.longitude = "9.25";
        preferito.listaPreferitiEntity = lista;
        // The list was saved first, so the favourite refers to a list that has an id.
        preferito.saveOrUpdate();

        PreferitoEntity read = (PreferitoEntity) PreferitoDao.getInstance().get(preferito.id, PreferitoEntity.class);
        assertEquals("Garage", read.title);
        assertEquals(lista.id, read.listaPreferitiEntity.id);
        assertEquals(1, PreferitoDao.getInstance().findByLista(lista).size());
        // An unsaved history entity with the same coordinates finds the favourite by its position.
        LocationHistoryEntity location = new LocationHistoryEntity();
        location.latitude = "45.5";
        location.longitude = "9.25";
        assertEquals(preferito.id, PreferitoDao.getInstance().findByLocation(location).id);
    }

    @Test
    public void settingsPositionBecomesOneHistoryRow() {
        MiteToSettings settings = PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class);
        settings.latitude = 45.5;
        settings.longitude = 9.25;
        settings.save();

        // Run twice on purpose: the second run must add no row, leaving one history row built from
        // the settings position.
        VersionMigrator.run(context, 118, 119);
        VersionMigrator.run(context, 118, 119);

        List history = LocationMatcher.getInstance().getAll();
        assertEquals(1, history.size());
        LocationHistoryEntity entity = (LocationHistoryEntity) history.get(0);
        assertEquals("45.5", entity.latitude);
        assertEquals("9.25", entity.longitude);
        // Precision 12 is set by the step, since the settings hold only latitude and longitude.
        assertEquals(12f, entity.precision, 0f);
    }

    private static String columns(SQLiteDatabase db, String table) {
        // Null columns select every column; sorting the names makes the result independent of
        // column order, and try closes the cursor.
        try (Cursor cursor = db.query(table, null, null, null, null, null, null)) {
            String[] names = cursor.getColumnNames();
            Arrays.sort(names);
            return Arrays.toString(names);
        }
    }
}
