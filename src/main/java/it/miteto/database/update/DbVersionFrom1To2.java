/*
 * Rebuilds LOCATION_HISTORY_ENTITY through a temporary copy. It renames the old table, creates the
 * new layout, copies the rows back in ascending DATE order and then drops the copy.
 */
package it.miteto.database.update;

import migration.DbMigration;

import android.content.Context;

import location.LocationMatcher;

public class DbVersionFrom1To2 extends DbMigration {
    @Override
    protected void migrate(final Context context) {
        LocationMatcher.getDatabase()
                .execSQL("ALTER TABLE LOCATION_HISTORY_ENTITY RENAME TO LOCATION_HISTORY_ENTITY_TMP");
        LocationMatcher.getDatabase().execSQL("CREATE TABLE `LOCATION_HISTORY_ENTITY` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `DATE` TEXT, `FILE_NAME` TEXT,`LATITUDE` TEXT, `LONGITUDE` TEXT, `PRECISION` NUM, `TITLE` TEXT   );    ");
        // ID is not in the copied columns, so each row gets a fresh autoincrement id in DATE
        // order; for example, the oldest row becomes 1.
        LocationMatcher.getDatabase().execSQL("INSERT INTO LOCATION_HISTORY_ENTITY (`DATE`, `FILE_NAME`,`LATITUDE`,`LONGITUDE`,`PRECISION`,`TITLE`)  SELECT `DATE`, `FILE_NAME`,`LATITUDE`,`LONGITUDE`,`PRECISION`,`TITLE` FROM LOCATION_HISTORY_ENTITY_TMP  ORDER BY `DATE` ASC;    ");
        LocationMatcher.getDatabase().execSQL("DROP TABLE LOCATION_HISTORY_ENTITY_TMP");
    }
}
