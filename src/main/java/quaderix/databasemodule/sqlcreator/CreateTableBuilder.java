/*
 * Emits one column definition per field of the entity class and collects the foreign key clauses
 * apart, appending them after the last column. setEntityClass must be called before build, and
 * every name comes from the base class helpers.
 */
package quaderix.databasemodule.sqlcreator;

import quaderix.databasemodule.annotations.AutoIncrement;
import quaderix.databasemodule.annotations.ForeignKey;
import quaderix.databasemodule.annotations.PrimaryKey;
import quaderix.databasemodule.utility.DatabaseUtil;
import quaderix.databasemodule.utility.TypeConvertUtility;

import java.lang.reflect.Field;

/**
 * Builds the CREATE TABLE statement of an entity class: one column per field, typed by
 * TypeConvertUtility.from, with its key and foreign key clauses.
 */
public class CreateTableBuilder extends SqlCreatorBuilder {

    @Override
    public String build() {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(fromClassToTableName(entityClass)).append("(");
        // Foreign key clauses are kept apart because SQLite wants table constraints after all
        // column definitions.
        StringBuilder foreignKeys = new StringBuilder();
        // Empty for the first column so the list gets no leading comma; it becomes ", " at the end
        // of each pass.
        String separator = "";
        for (Field field : DatabaseUtil.getFields(entityClass)) {
            String column = fromFieldToColumnName(field);
            sql.append(separator).append(column).append(' ').append(TypeConvertUtility.from(field.getType()));
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                // PRIMARY KEY is appended before AUTOINCREMENT because SQLite accepts
                // AUTOINCREMENT only after it, on an INTEGER column.
                sql.append(" PRIMARY KEY");
            }
            if (field.isAnnotationPresent(AutoIncrement.class)) {
                sql.append(" AUTOINCREMENT");
            }
            if (field.isAnnotationPresent(ForeignKey.class)) {
                // A field owner of entity type Person gives ", FOREIGN KEY(OWNER_ID) REFERENCES
                // PERSON(<its primary key column>)", so the referenced class needs a @PrimaryKey
                // field.
                foreignKeys.append(", FOREIGN KEY(").append(column).append(") REFERENCES ")
                        .append(fromClassToTableName(field.getType())).append("(")
                        .append(fromFieldToColumnName(getPrimaryKey(field.getType()))).append(")");
            }
            separator = ", ";
        }
        // Each foreign key clause already starts with ", ", so it joins straight onto the column
        // list.
        return sql.append(foreignKeys).append(")").toString();
    }
}
