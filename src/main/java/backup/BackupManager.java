package backup;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import it.miteto.R;

import quaderix.databasemodule.DatabaseInfo;
import quaderix.databasemodule.entity.Entity;
import quaderix.databasemodule.manager.DatabaseHandler;
import quaderix.databasemodule.sqlcreator.SqlCreatorBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Backup of the app's data: a copy of its database file in the backup folder, and a picked copy
 * put back in its place.
 */
public class BackupManager {

    /**
     * @return the folder FindParkedCar of the shared Download folder
     */
    public static File getBackupDirectory() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "FindParkedCar");
    }

    /**
     * Copies the database into a new dated file of the backup folder and tells where it is.
     */
    public void exportData(Activity activity) throws IOException {
        File directory = getBackupDirectory();
        if (!directory.isDirectory() && !directory.mkdirs())
            throw new IOException("Cannot create " + directory);
        String name = DatabaseHandler.getInstance().databaseInfo.getDatabaseName();
        // once closed, all of the database is in its file; it opens again at its next use
        DatabaseHandler.getInstance().close();
        File backup = new File(directory, name + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date()) + ".db");
        try (InputStream in = new FileInputStream(activity.getDatabasePath(name))) {
            copy(in, backup);
        }
        Toast.makeText(activity, activity.getString(R.string.exportSuccess, backup.getPath()), Toast.LENGTH_LONG).show();
    }

    /**
     * Replaces the database with the picked backup; it opens (and upgrades) again at its next use.
     * A picked file that is not a database of the app leaves the database as it is.
     */
    public void importData(Uri uri, Activity activity) throws IOException {
        DatabaseInfo databaseInfo = DatabaseHandler.getInstance().databaseInfo;
        File database = activity.getDatabasePath(databaseInfo.getDatabaseName());
        File picked = new File(activity.getCacheDir(), "import.db");
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            copy(in, picked);
        }
        try (InputStream in = new FileInputStream(picked)) {
            checkBackup(picked, databaseInfo);
            DatabaseHandler.getInstance().close();
            SQLiteDatabase.deleteDatabase(database);
            copy(in, database);
        } finally {
            SQLiteDatabase.deleteDatabase(picked);
        }
    }

    /**
     * Throws unless the file is an SQLite database holding a table of the app (an old backup may
     * lack the later ones).
     */
    private static void checkBackup(File file, DatabaseInfo databaseInfo) throws IOException {
        Class<? extends Entity>[] entityClasses = databaseInfo.getEntityClasses();
        String[] tables = new String[entityClasses.length];
        for (int i = 0; i < tables.length; i++)
            tables[i] = SqlCreatorBuilder.fromClassToTableName(entityClasses[i]);
        String placeholders = TextUtils.join(",", Collections.nCopies(tables.length, "?"));
        try (SQLiteDatabase backup = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            if (DatabaseUtils.queryNumEntries(backup, "sqlite_master", "type = 'table' AND name IN (" + placeholders + ")", tables) == 0)
                throw new IOException("No table of the app in " + file);
        } catch (SQLiteException e) {
            throw new IOException("Not a database: " + file, e);
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) > 0; )
                out.write(buffer, 0, count);
        }
    }
}
