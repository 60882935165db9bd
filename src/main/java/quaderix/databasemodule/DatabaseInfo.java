package quaderix.databasemodule;

import android.database.sqlite.SQLiteDatabase;

import quaderix.databasemodule.entity.Entity;

/**
 * Describes an app's database to DatabaseHandler: name, version, entity tables, upgrade steps
 * (classes DbVersionFrom&lt;n&gt;To&lt;n+1&gt; of the update package) and the data it starts with.
 */
public abstract class DatabaseInfo {

    public abstract String getDatabaseName();

    public abstract Package getDatabaseVersionUpdatePackage();

    public abstract Class<? extends Entity>[] getEntityClasses();

    /** Called once the tables of a new database exist; GenericDao works on it meanwhile. */
    public abstract void onDatabaseCreated(SQLiteDatabase database);

    public abstract int getDatabaseVersion();
}
