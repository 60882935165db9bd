/*
 * Clears the stored statistics preference, sets the From_226_To_227 session flag and turns off the
 * simple widget; any exception is ignored, so an error here does not propagate.
 */
package it.miteto.appversionmigrator;

import preferences.PreferencesHelper;

import app.miteto.support.AppUtils;

import migration.VersionMigrator;

import android.content.Context;

import app.navigation2.AppSession;

import it.miteto.widget.WidgetEnum;

public class VersionMigratorFrom_226_To_227 extends VersionMigrator
{
	@Override
	protected void migrate(Context context)
	{
		try
		{
			// cancella statistiche
			PreferencesHelper.instance.remove("STATISTICS_PREFERENCE");

			AppSession.getInstance().putBoolean ("From_226_To_227", true);
			AppUtils.toggleWidget(context, WidgetEnum.WIDGET_SEMPLICE, false);
		}
		catch (Exception ignore)
		{}
	}
}
