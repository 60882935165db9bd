package migration;

import android.content.Context;

/**
 * One upgrade step of the database schema, named DbVersionFrom&lt;n&gt;To&lt;n+1&gt;.
 */
public abstract class DbMigration {

    protected abstract void migrate(Context context);

    /** Runs the steps of updatePackage from oldVersion up to newVersion, in order. */
    public static void run(Context context, Package updatePackage, int oldVersion, int newVersion) {
        for (int version = oldVersion; version < newVersion; version++) {
            try {
                String name = updatePackage.getName() + ".DbVersionFrom" + version + "To" + (version + 1);
                ((DbMigration) Class.forName(name).getDeclaredConstructor().newInstance()).migrate(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
