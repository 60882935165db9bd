package quaderix.databasemodule.utility;

/**
 * SQLite column types of the entity fields (see TypeConvertUtility.from).
 */
public enum FieldType {
    TEXT, INTEGER, NUM
}
