package location;

import android.database.sqlite.SQLiteDatabase;

import quaderix.databasemodule.dao.GenericDao;
import quaderix.databasemodule.manager.DatabaseHandler;

import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.database.entities.PreferitoEntity;

import java.util.List;

/**
 * The history DAO: the positions the car was parked at, newest first; the newest is where the car
 * is now.
 */
public class LocationMatcher extends GenericDao {

    private static LocationMatcher instance;

    public static LocationMatcher getInstance() {
        if (instance == null) {
            instance = new LocationMatcher();
        }
        return instance;
    }

    /** The database the DAOs use: while it is created or upgraded, that one. */
    public static SQLiteDatabase getDatabase() {
        return DatabaseHandler.getInstance().getDatabase();
    }

    /** The history, newest first. */
    public List getAll() {
        return find(LocationHistoryEntity.class, null, null, "ID DESC");
    }

    /** The newest history entry, or null when there is none. */
    public LocationHistoryEntity getSelectedLocation() {
        List history = getAll();
        return history.isEmpty() ? null : (LocationHistoryEntity) history.get(0);
    }

    public boolean isLocationAvailable() {
        return getSelectedLocation() != null;
    }

    /** The newest history entry at the favourite's coordinates, or null. */
    public LocationHistoryEntity findHistory(PreferitoEntity preferito) {
        List history = find(LocationHistoryEntity.class, "LATITUDE = ? AND LONGITUDE = ?",
                new String[] {preferito.latitude, preferito.longitude}, "ID DESC");
        return history.isEmpty() ? null : (LocationHistoryEntity) history.get(0);
    }
}
