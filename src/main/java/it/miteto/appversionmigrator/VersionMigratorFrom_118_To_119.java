/*
 * Copies the position stored in the saved settings into the location history, unless the selected
 * history entry already holds the same coordinates.
 */
package it.miteto.appversionmigrator;

import migration.VersionMigrator;

import android.content.Context;

import quaderix.commonmodule.shared_preference.PreferenceBean;

import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.settings.MiteToSettings;

import location.LocationMatcher;

/**
 * The type Version migrator from 118 to 119.
 */
public class VersionMigratorFrom_118_To_119 extends VersionMigrator
{

	/**
	 * Compares as text: each settings coordinate is turned into a string with String.valueOf and
	 * must equal the stored string exactly, so 45.1 and "45.10" count as different.
	 */
	private boolean settingsMatchesFirstHistory(
			MiteToSettings settings,
			LocationHistoryEntity locationHistoryEntity)
	{
		return (String.valueOf(settings.latitude).equals(locationHistoryEntity.latitude)
				&& (String.valueOf(settings.longitude)).equals (locationHistoryEntity.longitude));
	}

	@Override
	protected void migrate (Context context) {
		MiteToSettings miteToSettings = PreferenceBean.get ("CAR_FIND_SETTINGS", MiteToSettings.class);

		if (miteToSettings != null)
		{
			LocationHistoryEntity locationHistoryEntity = LocationMatcher.getInstance ().getSelectedLocation();

			if (locationHistoryEntity == null ||
				!settingsMatchesFirstHistory (miteToSettings, locationHistoryEntity))
			{
				locationHistoryEntity = new LocationHistoryEntity ();
				locationHistoryEntity.date = null;
				locationHistoryEntity.fileName = null;
				locationHistoryEntity.title = "";
				locationHistoryEntity.latitude = String.valueOf (miteToSettings.latitude);
				locationHistoryEntity.longitude = String.valueOf (miteToSettings.longitude);
				// A new entry gets no date or file, an empty title and a fixed precision of 12.
				locationHistoryEntity.precision = 12.0F;
				locationHistoryEntity.save ();
			}
		}
	}
}
