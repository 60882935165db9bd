/*
 * Maps entity classes to table rows by reflection. find builds each result through the no-argument
 * constructor, filling every field that DatabaseUtil.getFields lists from its column. convert goes
 * the other way for Entity's inserts and updates. Table, column and key names all come from
 * SqlCreatorBuilder. get and getAll are find with a key filter or with none, and subclasses add
 * their own filters through find.
 */
package quaderix.databasemodule.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import quaderix.databasemodule.annotations.ForeignKey;
import quaderix.databasemodule.entity.Entity;
import quaderix.databasemodule.manager.DatabaseHandler;
import quaderix.databasemodule.sqlcreator.SqlCreatorBuilder;
import quaderix.databasemodule.utility.DatabaseUtil;
import quaderix.databasemodule.utility.TypeConvertUtility;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads entities from the database of DatabaseHandler: each column into the field of the same
 * name; a foreign key column into an entity of the field's type holding just its id.
 */
public class GenericDao {

    private static GenericDao instance;

    public static GenericDao getInstance() {
        if (instance == null) {
            instance = new GenericDao();
        }
        return instance;
    }

    /** The entity with that id, or null. */
    public Entity get(int id, Class<?> entityClass) {
        // The id is bound as text to the key column's placeholder: id 12 binds "12".
        String where = SqlCreatorBuilder.fromFieldToColumnName(SqlCreatorBuilder.getPrimaryKey(entityClass)) + " = ?";
        List result = find(entityClass, where, new String[] {String.valueOf(id)}, null);
        // The filter is on the primary key, so at most one row can match.
        return result.isEmpty() ? null : (Entity) result.get(0);
    }

    public List getAll(Class<?> entityClass) {
        return find(entityClass, null, null, null);
    }

    public int count(Class<?> entityClass) {
        // Counts every row of the table; there is no filter.
        return (int) DatabaseUtils.queryNumEntries(database(), SqlCreatorBuilder.fromClassToTableName(entityClass));
    }

    public void execSQL(String sql) {
        database().execSQL(sql);
    }

    /** The entity's columns and values. */
    public ContentValues convert(Entity entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : DatabaseUtil.getFields(entity.getClass())) {
                Object value = field.get(entity);
                // A foreign key field is written as the referenced entity's primary key value, not
                // as the object. A null reference stays null.
                if (value != null && field.isAnnotationPresent(ForeignKey.class)) {
                    value = SqlCreatorBuilder.getPrimaryKey(field.getType()).get(value);
                }
                TypeConvertUtility.addPropertyToContentValues(SqlCreatorBuilder.fromFieldToColumnName(field), value, values);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** The entities of the rows that match, as a mutable list (empty when none). */
    protected List find(Class<?> entityClass, String selection, String[] selectionArgs, String orderBy) {
        List result = new ArrayList();
        // asSubclass throws ClassCastException when entityClass is not an Entity subclass.
        Field[] fields = DatabaseUtil.getFields(entityClass.asSubclass(Entity.class));
        // A null column list reads all columns, and a null selection matches every row.
        Cursor cursor = database().query(SqlCreatorBuilder.fromClassToTableName(entityClass), null, selection, selectionArgs, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                Object entity = entityClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    // A field with no column throws here, and the catch below wraps it.
                    int column = cursor.getColumnIndexOrThrow(SqlCreatorBuilder.fromFieldToColumnName(field));
                    Object value;
                    if (field.isAnnotationPresent(ForeignKey.class)) {
                        Field key = SqlCreatorBuilder.getPrimaryKey(field.getType());
                        Object id = TypeConvertUtility.getValue(cursor, column, key.getType());
                        // A NULL column gives a null reference. Otherwise the result is a bare
                        // instance with only its key set: a stored 5 yields a new entity whose key
                        // is 5, with no other columns loaded.
                        value = id == null ? null : field.getType().getDeclaredConstructor().newInstance();
                        if (value != null) {
                            key.set(value, id);
                        }
                    } else {
                        value = TypeConvertUtility.getValue(cursor, column, field.getType());
                    }
                    // Field.set rejects null for a primitive field, so such fields keep their
                    // default, such as 0 or false.
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(entity, value);
                    }
                }
                result.add(entity);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            // The cursor is closed whether the rows were read or reading failed.
            cursor.close();
        }
        return result;
    }

    private static SQLiteDatabase database() {
        // The database is fetched from DatabaseHandler on each call.
        return DatabaseHandler.getInstance().getDatabase();
    }
}
