/*
 * Stores one saved position in the history table, with coordinates kept as strings and an optional
 * date, and exposes it through the DatabaseEntity getters.
 */
package it.miteto.database.entities;

import quaderix.databasemodule.annotations.AutoIncrement;
import quaderix.databasemodule.annotations.PrimaryKey;
import quaderix.databasemodule.entity.Entity;

import java.util.Date;

import data.DatabaseEntity;

public class LocationHistoryEntity extends Entity implements DatabaseEntity
{
	/**
	 * The database fills in id on save; getId unboxes it, so calling getId on an unsaved entity
	 * throws a NullPointerException.
	 */
	@AutoIncrement
	@PrimaryKey
	public Integer id;

	public String title;
	public String latitude;
	public String longitude;
	public float precision;
	public String note;
	public int ricaricaAutoElettriche;
	public String fileName;

	public Date date;

	@Override
	public int getId ()
	{
		return id;
	}

	@Override
	public String getTitolo ()
	{
		return title;
	}

	@Override
	public String getLatitude ()
	{
		return latitude;
	}

	@Override
	public String getLongitude ()
	{
		return longitude;
	}

	@Override
	public String getNote ()
	{
		return note;
	}

	public int hasRicaricaAutoElettriche ()
	{
		return ricaricaAutoElettriche;
	}

	@Override
	public boolean isLoaded ()
	{
		// An entry counts as loaded once its longitude is set.
		return longitude != null;
	}

	@Override
	public Date getData ()
	{
		return date;
	}

}
