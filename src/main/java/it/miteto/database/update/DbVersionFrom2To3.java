/*
 * Rebuilds LOCATION_HISTORY_ENTITY with a new NOTE column, using the same rename, create, copy and
 * drop sequence as the previous step. It then creates the tables for the two favourites entities
 * and finally runs FavoritesInitializer.
 */
package it.miteto.database.update;

import migration.DbMigration;

import android.content.Context;

import quaderix.databasemodule.dao.GenericDao;
import quaderix.databasemodule.sqlcreator.CreateTableBuilder;

import data.FavoritesInitializer;

import it.miteto.database.entities.ListaPreferitiEntity;
import it.miteto.database.entities.PreferitoEntity;

import location.LocationMatcher;

public class DbVersionFrom2To3 extends DbMigration {
    @Override
    protected void migrate(final Context context) {
        LocationMatcher.getDatabase()
                .execSQL("ALTER TABLE LOCATION_HISTORY_ENTITY RENAME TO LOCATION_HISTORY_ENTITY_TMP");
        LocationMatcher.getDatabase().execSQL("CREATE TABLE `LOCATION_HISTORY_ENTITY` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `DATE` TEXT, `FILE_NAME` TEXT,`LATITUDE` TEXT, `LONGITUDE` TEXT, `PRECISION` NUM, `TITLE` TEXT, `NOTE` TEXT   );    ");
        // NOTE is not in the column list, so it is null for every copied row. IDs are again
        // renumbered in DATE order.
        LocationMatcher.getDatabase().execSQL("INSERT INTO LOCATION_HISTORY_ENTITY (`DATE`, `FILE_NAME`,`LATITUDE`,`LONGITUDE`,`PRECISION`,`TITLE`)  SELECT `DATE`, `FILE_NAME`,`LATITUDE`,`LONGITUDE`,`PRECISION`,`TITLE` FROM LOCATION_HISTORY_ENTITY_TMP  ORDER BY `DATE` ASC;    ");
        LocationMatcher.getDatabase().execSQL("DROP TABLE LOCATION_HISTORY_ENTITY_TMP");

        // These create statements are generated from the entity classes rather than written out,
        // so they follow the fields those classes declare.
        String sql = new CreateTableBuilder().setEntityClass(ListaPreferitiEntity.class).build();
        GenericDao.getInstance().execSQL(sql);

        sql = new CreateTableBuilder().setEntityClass(PreferitoEntity.class).build();
        GenericDao.getInstance().execSQL(sql);


        FavoritesInitializer.initialize();
    }
}
