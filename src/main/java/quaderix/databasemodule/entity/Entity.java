package quaderix.databasemodule.entity;

import android.database.sqlite.SQLiteDatabase;

import quaderix.databasemodule.dao.GenericDao;
import quaderix.databasemodule.manager.DatabaseHandler;
import quaderix.databasemodule.sqlcreator.SqlCreatorBuilder;
import quaderix.databasemodule.utility.TypeConvertUtility;

import java.lang.reflect.Field;

/**
 * A row of the table named after the subclass. The subclass declares its columns as fields, the
 * id in a @PrimaryKey field.
 */
public abstract class Entity {

    /** Inserts this entity and writes the new id into its @PrimaryKey field. */
    public void save() {
        long id = database().insertOrThrow(table(), null, GenericDao.getInstance().convert(this));
        try {
            primaryKey().set(this, TypeConvertUtility.getValue(String.valueOf(id), primaryKey().getType()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void update() {
        database().update(table(), GenericDao.getInstance().convert(this), whereId(), idArgs());
    }

    /** Inserts the entity while it has no id, updates it otherwise. */
    public void saveOrUpdate() {
        if (id() == null) {
            save();
        } else {
            update();
        }
    }

    public void remove() {
        database().delete(table(), whereId(), idArgs());
    }

    private static SQLiteDatabase database() {
        return DatabaseHandler.getInstance().getDatabase();
    }

    private String table() {
        return SqlCreatorBuilder.fromClassToTableName(getClass());
    }

    private Field primaryKey() {
        return SqlCreatorBuilder.getPrimaryKey(getClass());
    }

    private String whereId() {
        return SqlCreatorBuilder.fromFieldToColumnName(primaryKey()) + " = ?";
    }

    private String[] idArgs() {
        return new String[] {String.valueOf(id())};
    }

    private Object id() {
        try {
            return primaryKey().get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
