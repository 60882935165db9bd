/*
 * Converts entity field values to and from their stored SQLite form. addPropertyToContentValues
 * writes a Java value into ContentValues, and from picks the column type for a field class.
 * getValue parses stored text, or a cursor column read as text, back into the field's type. Dates
 * use one shared format, locked on each use because SimpleDateFormat is not thread-safe.
 */
package quaderix.databasemodule.utility;

import logging.Logger;

import util.TextUtils;

import android.content.ContentValues;
import android.database.Cursor;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TypeConvertUtility {
	
	private static final SimpleDateFormat DATABASE_DATE_FORMAT =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	
	public static void addPropertyToContentValues(String name, Object value, ContentValues values) {
		if(value == null) {
			values.put(name, (String)null);
			return;
		}
		
		// Types are matched by exact class, so a subclass of Date adds no entry, and a value of
		// any type not listed here also leaves the key absent.
		if(value.getClass().equals(String.class)) {
			String stringValue = (String)value;
			if(TextUtils.isEmpty(stringValue)) {
				stringValue = "";
			}
			
			values.put(name, stringValue.trim());
		}
		
		if(value.getClass().equals(Date.class)) {
			synchronized (DATABASE_DATE_FORMAT) {
				values.put(name,  DATABASE_DATE_FORMAT.format((Date)value));	
			}
		}
		
		if(value.getClass().equals(Integer.class)) {
			values.put(name, (Integer)value);
		}
		
		if(value.getClass().equals(Boolean.class)) {
			// Booleans are stored as the text "true" or "false", which getValue reads back with
			// Boolean.valueOf.
			values.put(name, value.toString());
		}
		
		if(value.getClass().equals(Long.class)) {
			values.put(name, (Long)value);
		}
		
		if(value.getClass().equals(Double.class)) {
			values.put(name, (Double)value);
		}
		
		if(value.getClass().equals(Float.class)) {
			values.put(name, (Float)value);
		}
		
		if(value.getClass().isEnum()) {
			// Enums are stored through toString and restored by getValue with Enum.valueOf, so the
			// round trip holds only while toString returns the constant's name.
			values.put(name, value.toString());
		}
	} 
	
	public static FieldType from(Class<?> type) {
		// Boolean and any type not listed below fall through to this TEXT default.
		FieldType typeResult = FieldType.TEXT;
		if(type.equals(String.class) || type.equals(Date.class) || Enum.class.isAssignableFrom(type)) {
			typeResult = FieldType.TEXT;
		}else if(type.equals(Integer.class)|| type.equals(int.class)) {
			typeResult = FieldType.INTEGER;
		}else if(type.equals(Long.class) || type.equals(Double.class) || type.equals(Float.class) || type.equals(long.class) || type.equals(double.class) || type.equals(float.class)) {
			typeResult = FieldType.NUM;
		}
		
		return typeResult;
	}

	public static Object getValue(String value, Class<?> type) throws ParseException {
		// Empty text, or the literal "null" with any surrounding spaces, maps to null before any
		// type check, so a String field can never receive either value.
		if(TextUtils.isEmpty(value) || value.trim().equals("null")) {
			return null;
		}if(type.equals(String.class)) {
			return value;
		}else if(type.equals(Integer.class) || type.equals(int.class)) {
			// Text that is not a whole number, such as "1.5", makes parseInt throw
			// NumberFormatException, which propagates to the caller.
			return Integer.parseInt(value);
		}else if(type.equals(Long.class) || type.equals(long.class)) {
			return Long.parseLong(value);
		}else if(type.equals(Float.class) || type.equals(float.class)) {
			return Float.valueOf(value);
		}else if(type.equals(Double.class) || type.equals(double.class)) {
			return Double.valueOf(value);
		}else if(type.equals(Boolean.class) || type.equals(boolean.class)) {
			return Boolean.valueOf(value);
		} else if(type.equals(Date.class)) {
			synchronized (DATABASE_DATE_FORMAT) {
				return DATABASE_DATE_FORMAT.parse(value.trim());
			}
		} else if(type.isEnum()) {
			return Enum.valueOf((Class<Enum>)type, value);
		} else {
			Logger.warning(TypeConvertUtility.class, "Non ho trovato una conversione per il tipo: " + type.getSimpleName());
			return null;
		}
	}
	
	public static Object getValue(Cursor cursor, int col, Class<?> type) throws ParseException {
		// The column is always read as text and then parsed, so numeric columns pass through their
		// string form.
		String s = cursor.getString(col);
		return getValue(s, type);
	}
}
