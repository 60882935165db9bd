/*
 * Reads stored favourites through a single instance, created on first use: all of them, those of
 * one list, or the one at a history entry's coordinates.
 */
package dao;

import quaderix.databasemodule.dao.GenericDao;

import it.miteto.database.entities.ListaPreferitiEntity;
import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.database.entities.PreferitoEntity;

import java.util.List;

/**
 * The favourites DAO.
 */
public class PreferitoDao extends GenericDao {

    private static PreferitoDao instance;

    public static PreferitoDao getInstance() {
        if (instance == null) {
            instance = new PreferitoDao();
        }
        return instance;
    }

    public List findAll() {
        return getAll(PreferitoEntity.class);
    }

    public List findByLista(ListaPreferitiEntity lista) {
        // Matches the favourite's list column against the list's id, passed as a bound string
        // argument.
        return find(PreferitoEntity.class, "LISTA_PREFERITI_ENTITY_ID = ?", new String[] {String.valueOf(lista.id)}, null);
    }

    /** The favourite at the history entry's coordinates, or null. */
    public PreferitoEntity findByLocation(LocationHistoryEntity location) {
        // Coordinates are compared as the stored strings, so only an exact textual match is found.
        List preferiti = find(PreferitoEntity.class, "LATITUDE = ? AND LONGITUDE = ?",
                new String[] {location.latitude, location.longitude}, null);
        // When several favourites share the coordinates, the first row returned is used.
        return preferiti.isEmpty() ? null : (PreferitoEntity) preferiti.get(0);
    }
}
