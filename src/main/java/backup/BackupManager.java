package backup;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import it.miteto.R;

import quaderix.databasemodule.manager.DatabaseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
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
     */
    public void importData(Uri uri, Activity activity) throws IOException {
        File database = activity.getDatabasePath(DatabaseHandler.getInstance().databaseInfo.getDatabaseName());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            DatabaseHandler.getInstance().close();
            SQLiteDatabase.deleteDatabase(database);
            copy(in, database);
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
