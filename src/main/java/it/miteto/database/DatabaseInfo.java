/*
 * Describes the car_find_db database to the database module: its three entity tables, schema
 * version 4, and the package that holds the version update classes.
 */
package it.miteto.database;

import android.database.sqlite.SQLiteDatabase;

import quaderix.databasemodule.entity.Entity;

import it.miteto.database.entities.ListaPreferitiEntity;
import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.database.entities.PreferitoEntity;

import data.DatabaseSetup;

public class DatabaseInfo extends quaderix.databasemodule.DatabaseInfo
{
	@Override
	public String getDatabaseName ()
	{
		return "car_find_db";
	}

	@Override
	public Package getDatabaseVersionUpdatePackage ()
	{
		// The package is located through DbVersionFrom1To2, so update steps belong in that same
		// package.
		return it.miteto.database.update.DbVersionFrom1To2.class.getPackage ();
	}

	@Override
	public Class <? extends Entity> [] getEntityClasses ()
	{
		return new Class[] {
				LocationHistoryEntity.class,
				ListaPreferitiEntity.class,
				PreferitoEntity.class};
	}

	@Override
	public void onDatabaseCreated (SQLiteDatabase database)
	{
		// Runs DatabaseSetup.initialize only when the database is first created.
		DatabaseSetup.initialize();
	}

	@Override
	public int getDatabaseVersion ()
	{
		return 4;
	}
}
