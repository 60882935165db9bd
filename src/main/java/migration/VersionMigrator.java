package migration;

import android.content.Context;
import android.content.pm.PackageManager;

import app.navigation2.AppSession;

/**
 * One app-version step, named it.miteto.appversionmigrator.VersionMigratorFrom_&lt;v&gt;_To_&lt;v+1&gt;.
 */
public abstract class VersionMigrator {

    private static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";

    protected abstract void migrate(Context context);

    /**
     * Runs once the steps from the version the app last ran as to the installed versionCode, then
     * stores that. A new install runs none; an install from before the stored version runs all.
     */
    public static void run(Context context, boolean newInstall) {
        int current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        run(context, AppSession.getInstance().getInt(LAST_VERSION_CODE, newInstall ? current : 0), current);
        AppSession.getInstance().putInt(LAST_VERSION_CODE, current);
    }

    /** Runs the steps from fromVersion up to toVersion that have a class, in order. */
    public static void run(Context context, int fromVersion, int toVersion) {
        for (int version = fromVersion; version < toVersion; version++) {
            Class<?> step;
            try {
                step = Class.forName("it.miteto.appversionmigrator.VersionMigratorFrom_" + version + "_To_" + (version + 1));
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ((VersionMigrator) step.getDeclaredConstructor().newInstance()).migrate(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
