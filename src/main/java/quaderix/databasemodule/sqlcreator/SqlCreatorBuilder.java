package quaderix.databasemodule.sqlcreator;

import quaderix.databasemodule.annotations.ForeignKey;
import quaderix.databasemodule.annotations.PrimaryKey;
import quaderix.databasemodule.entity.Entity;
import quaderix.databasemodule.utility.DatabaseUtil;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Base of the SQL builders, and the naming rule: class and field names in camelCase become
 * UPPER_SNAKE table and column names; a foreign key field is the column &lt;FIELD&gt;_ID.
 */
public abstract class SqlCreatorBuilder {

    protected Class<? extends Entity> entityClass;

    public SqlCreatorBuilder setEntityClass(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
        return this;
    }

    public abstract String build();

    public static String fromClassToTableName(Class<?> entityClass) {
        return toUpperSnake(entityClass.getSimpleName());
    }

    public static String fromFieldToColumnName(Field field) {
        String column = toUpperSnake(field.getName());
        return field.isAnnotationPresent(ForeignKey.class) ? column + "_ID" : column;
    }

    /** The @PrimaryKey field of an entity class, or null. */
    public static Field getPrimaryKey(Class<?> entityClass) {
        for (Field field : DatabaseUtil.getFields(entityClass.asSubclass(Entity.class))) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static String toUpperSnake(String name) {
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase(Locale.ROOT);
    }
}
