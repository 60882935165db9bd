/*
 * Performs its whole step by constructing a PhotoRipper with the context and discarding it.
 */
package it.miteto.appversionmigrator;

import app.miteto.support.PhotoRipper;

import migration.VersionMigrator;

import android.content.Context;

public class VersionMigratorFrom_325_To_326 extends VersionMigrator
{
	@Override
	protected void migrate(Context context)
	{
		new PhotoRipper(context);
	}
}
