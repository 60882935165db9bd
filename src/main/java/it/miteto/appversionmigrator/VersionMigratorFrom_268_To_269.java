/*
 * Only sets the From_268_To_269 flag in the app session, swallowing any exception that call
 * raises.
 */
package it.miteto.appversionmigrator;

import migration.VersionMigrator;

import android.content.Context;

import app.navigation2.AppSession;

public class VersionMigratorFrom_268_To_269 extends VersionMigrator
{
	@Override
	protected void migrate(Context context)
	{
		try
		{
			AppSession.getInstance().putBoolean ("From_268_To_269", true);
		}
		catch (Exception ignore)
		{}
	}
}
