/*
 * Reads the stored favourite lists through a single instance, created on first use.
 */
package dao;

import quaderix.databasemodule.dao.GenericDao;

import it.miteto.database.entities.ListaPreferitiEntity;

import java.util.List;

/**
 * The favourite lists DAO.
 */
public class ListaPreferitiDao extends GenericDao {

    private static ListaPreferitiDao instance;

    public static ListaPreferitiDao getInstance() {
        if (instance == null) {
            instance = new ListaPreferitiDao();
        }
        return instance;
    }

    public List findAll() {
        // Every ListaPreferitiEntity row, as a raw, untyped List.
        return getAll(ListaPreferitiEntity.class);
    }
}
