package quaderix.databasemodule.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import migration.DbMigration;

import quaderix.databasemodule.DatabaseInfo;
import quaderix.databasemodule.entity.Entity;
import quaderix.databasemodule.sqlcreator.CreateTableBuilder;
import quaderix.databasemodule.utility.DatabaseUtil;

/**
 * Opens the database a DatabaseInfo describes: creates the entity tables of a new one, upgrades
 * an older one step by step. While it creates or upgrades, the DAOs work on that database.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static DatabaseHandler instance;

    public final DatabaseInfo databaseInfo;

    private final Context context;

    /** The database being created or upgraded, null otherwise. */
    private SQLiteDatabase changingDatabase;

    private DatabaseHandler(Context context, DatabaseInfo databaseInfo) {
        super(context, databaseInfo.getDatabaseName(), null, databaseInfo.getDatabaseVersion());
        this.context = context;
        this.databaseInfo = databaseInfo;
    }

    /** Opens (creating or upgrading) the database of databaseInfo; the DAOs use it from then on. */
    public static DatabaseHandler init(Context context, DatabaseInfo databaseInfo) {
        instance = new DatabaseHandler(context.getApplicationContext(), databaseInfo);
        instance.getWritableDatabase();
        return instance;
    }

    public static DatabaseHandler getInstance() {
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return changingDatabase != null ? changingDatabase : getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        changingDatabase = database;
        try {
            for (Class<? extends Entity> entityClass : DatabaseUtil.orderEntitiesFromForeignKey(databaseInfo.getEntityClasses())) {
                database.execSQL(new CreateTableBuilder().setEntityClass(entityClass).build());
            }
            databaseInfo.onDatabaseCreated(database);
        } finally {
            changingDatabase = null;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        changingDatabase = database;
        try {
            DbMigration.run(context, databaseInfo.getDatabaseVersionUpdatePackage(), oldVersion, newVersion);
        } finally {
            changingDatabase = null;
        }
    }
}
