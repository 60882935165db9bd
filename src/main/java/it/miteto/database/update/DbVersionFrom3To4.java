/*
 * Adds a RICARICA_AUTO_ELETTRICHE column to both LOCATION_HISTORY_ENTITY and PREFERITO_ENTITY by
 * rebuilding each table. Each table is renamed to a _TMP name, recreated with the new layout,
 * filled with the old rows and then the temporary table is dropped. Unlike the earlier steps, this
 * one goes through GenericDao and keeps the existing IDs.
 */
package it.miteto.database.update;

import migration.DbMigration;

import android.content.Context;

import quaderix.databasemodule.dao.GenericDao;

import logging.Logger;

public class DbVersionFrom3To4  extends DbMigration {
    @Override
    protected void migrate(final Context context) {
        GenericDao.getInstance().execSQL("ALTER TABLE LOCATION_HISTORY_ENTITY RENAME TO LOCATION_HISTORY_ENTITY_TMP;");
        GenericDao.getInstance().execSQL("CREATE TABLE `LOCATION_HISTORY_ENTITY` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `DATE` TEXT, `FILE_NAME` TEXT,`LATITUDE` TEXT, `LONGITUDE` TEXT, `PRECISION` NUM, `TITLE` TEXT, `NOTE` TEXT, `RICARICA_AUTO_ELETTRICHE` NUM  ); ");
        // ID is copied explicitly, so existing rows keep their ids. The new column gets the
        // literal 0 for every copied row.
        GenericDao.getInstance().execSQL("INSERT INTO LOCATION_HISTORY_ENTITY (`ID`, `DATE`, `FILE_NAME`,`LATITUDE`,`LONGITUDE`,`PRECISION`,`TITLE`,`NOTE`,`RICARICA_AUTO_ELETTRICHE`)  SELECT `ID`, `DATE`, `FILE_NAME`,`LATITUDE`,`LONGITUDE`,`PRECISION`,`TITLE`,`NOTE`, 0 FROM LOCATION_HISTORY_ENTITY_TMP  ORDER BY `DATE` ASC;   ");

        GenericDao.getInstance().execSQL("DROP TABLE LOCATION_HISTORY_ENTITY_TMP;  ");


        GenericDao.getInstance().execSQL("ALTER TABLE PREFERITO_ENTITY RENAME TO PREFERITO_ENTITY_TMP;    ");
        // The new layout keeps the foreign key from LISTA_PREFERITI_ENTITY_ID to
        // LISTA_PREFERITI_ENTITY(ID).
        GenericDao.getInstance().execSQL("CREATE TABLE PREFERITO_ENTITY(ID INTEGER PRIMARY KEY AUTOINCREMENT , \tFILE_NAME TEXT , LATITUDE TEXT , LONGITUDE TEXT ,PRECISION NUM , LISTA_PREFERITI_ENTITY_ID TEXT , \t \tNOTE TEXT , \tTITLE TEXT , `RICARICA_AUTO_ELETTRICHE` NUM, \tFOREIGN KEY( LISTA_PREFERITI_ENTITY_ID ) REFERENCES LISTA_PREFERITI_ENTITY( ID )  ); ");
        // Uses the same copy pattern as the history table, in ID order, with ids kept and 0 in the
        // new column.
        GenericDao.getInstance().execSQL("INSERT INTO PREFERITO_ENTITY (`ID`, `FILE_NAME`,`LATITUDE`,`LONGITUDE`,`PRECISION`,`LISTA_PREFERITI_ENTITY_ID`,`NOTE`,`TITLE`, `RICARICA_AUTO_ELETTRICHE`)  SELECT `ID`, `FILE_NAME`,`LATITUDE`,`LONGITUDE`,`PRECISION`,`LISTA_PREFERITI_ENTITY_ID`,`NOTE`,`TITLE`, 0 FROM PREFERITO_ENTITY_TMP  ORDER BY `ID` ASC;        ");
        GenericDao.getInstance().execSQL("DROP TABLE PREFERITO_ENTITY_TMP;    ");

        Logger.info(getClass(), "da 3 a 4");
    }
}
