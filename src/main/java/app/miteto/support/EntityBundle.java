package app.miteto.support;

import android.os.Bundle;

import quaderix.databasemodule.dao.GenericDao;

import data.DatabaseEntity;

public class EntityBundle {
    public DatabaseEntity entity;

    public EntityBundle(DatabaseEntity entity) {
        this.entity = entity;
    }

    /**
     * Converte un EntityBundle in un bundle
     * @param bundle dove memorizzare il risultato della conversione
     * @return il bundle pieno di informazioni
     */
    public Bundle toBundle(Bundle bundle) {
        // Class.forName in loadEntity reads this name back; a canonical name round-trips only for
        // top-level classes.
        bundle.putString("entityClassName", entity.getClass().getCanonicalName());
        bundle.putInt("entityId", entity.getId());
        return bundle;
    }
    /**
     * Converte un bundle in un EntityBundle se contiene le informazioni
     * necessarie
     * @param bundle bundle di partenza
     * @return EntityBundle con la DatabaseEntity indicata nel bundle
     */
    public static EntityBundle fromBundle(Bundle bundle) {
        // Missing keys give a null class name and id 0; forName(null) then fails and is rethrown
        // as RuntimeException.
        String className = bundle.getString("entityClassName");
        int id = bundle.getInt("entityId");
        DatabaseEntity entity = loadEntity(id, className);
        return new EntityBundle(entity);
    }
    /**
     * Carica dei dati relativi ad una entity nel database per mezzo del suo id e del suo tipo
     * @param id dell'elemento nel database
     * @param className nome della classe contenente l'entity
     */
    public static DatabaseEntity loadEntity(int id, String className) {
        try {
            DatabaseEntity entity = (DatabaseEntity) GenericDao.getInstance().get(id, Class.
                    forName(className));
            return entity;
        }
        catch (Exception e) {
            // Any lookup failure, including an unknown class, surfaces as an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
