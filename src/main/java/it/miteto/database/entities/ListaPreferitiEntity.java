/*
 * Database entity for a favourites list: id is the auto-incremented primary key and nome is stored
 * text.
 */
package it.miteto.database.entities;

import quaderix.databasemodule.annotations.AutoIncrement;
import quaderix.databasemodule.annotations.PrimaryKey;
import quaderix.databasemodule.entity.Entity;

/**
 * A named list of favourites (PreferitoEntity.listaPreferitiEntity).
 */
public class ListaPreferitiEntity extends Entity
{
	@AutoIncrement
	@PrimaryKey
	public Integer id;

	public String nome;
}
