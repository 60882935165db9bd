/*
 * Calls AppUtils.saveCountStats with both flags true as the step from 312 to 313.
 */
package it.miteto.appversionmigrator;

import app.miteto.support.AppUtils;

import migration.VersionMigrator;

import android.content.Context;

/**
 * The type Version migrator from 312 to 313.
 */
public class VersionMigratorFrom_312_To_313 extends VersionMigrator
{
	@Override
	protected void migrate (Context context)
	{
		AppUtils.saveCountStats(context, true, true);
	}
}
