/*
 * Sets up process-wide state once, before any screen opens, in this order: context, preferences,
 * database, version migration, billing connection.
 */
package it.miteto;

import android.app.Application;

import app.AppContextProvider;
import app.monetization.BillingManager;

import preferences.PreferencesHelper;

import it.miteto.database.DatabaseInfo;
import migration.VersionMigrator;
import quaderix.databasemodule.manager.DatabaseHandler;

/**
 * The app process: sets up what every screen needs before the first one opens.
 */
public class MiteToApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.setContext(this);
        PreferencesHelper.instance = new PreferencesHelper(this);
        DatabaseInfo databaseInfo = new DatabaseInfo();
        // The check runs before DatabaseHandler.init, so it reflects whether a database file
        // existed when the process started.
        boolean newInstall = !getDatabasePath(databaseInfo.getDatabaseName()).exists();
        DatabaseHandler.init(this, databaseInfo);
        // Runs after the database is initialised and is told whether this was a new install.
        VersionMigrator.run(this, newInstall);
        BillingManager.connect();
    }
}
