/*
 * Provides database maintenance helpers for an entity-based SQLite layer. Subclasses implement
 * execute and can call executeScript, which reads an asset file, splits it into statements at
 * semicolons and runs each one on the given database. The static helpers list an entity's
 * persistent fields by reflection. They also order entity classes so tables named by foreign-key
 * fields come before the classes that reference them, and dump every row of chosen tables to the
 * debug log.
 */
package quaderix.databasemodule.utility;

import app.AppContextProvider;
import logging.Logger;
import util.LogWriter;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import quaderix.databasemodule.annotations.ForeignKey;
import quaderix.databasemodule.dao.GenericDao;
import quaderix.databasemodule.entity.Entity;
import quaderix.databasemodule.manager.DatabaseHandler;
import quaderix.databasemodule.sqlcreator.SqlCreatorBuilder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class DatabaseUtil {

	public abstract void execute(SQLiteDatabase database);

	/**
	 * Keeps declared fields in getDeclaredFields order, which reflection does not guarantee. It
	 * skips any name containing '$' as well as serialVersionUID, and it does not include inherited
	 * fields.
	 */
	public static Field[] getFields(Class<? extends Entity> entityClass) {
		List<Field> fields = new LinkedList<Field>();
		for (Field field : entityClass.getDeclaredFields()){
			if(!field.getName().contains("$") && !field.getName().contains("serialVersionUID")) {
				fields.add(field);
			}
		}
		return fields.toArray(new Field[0]);
	}

	/**
	 * Returns the asset's text cut at every ';', or null after logging when the asset cannot be
	 * opened or read.
	 */
	private String[] getScriptContent(String script) {
		try {
			// leggo il file
			StringBuilder content = new StringBuilder();

			InputStream inputStream = AppContextProvider.getContext().getAssets().open(script);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
			String line;
			while((line =reader.readLine()) != null) {
				content.append(line);
				// Each line is rejoined with a space and newline, so words at the end of one line
				// and the start of the next stay separated once the file is flattened.
				content.append(" \n");
			}
			reader.close();

			return content.toString().split(";");
		} catch (Exception e) {
			Logger.error(getClass(), e);
		}
		return null;
	}

	public static void logDB(Class<? extends Entity>... classEntities) {
		LogWriter logger = new LogWriter();
		logger.append("*********** START LOG DATABASE ***********");
		logger.newLine();
		
		// When no classes are passed, every entity class known to the database handler is logged.
		if(classEntities == null || classEntities.length <= 0) {
			classEntities = DatabaseHandler.getInstance().databaseInfo.getEntityClasses();
		}
		
		for (Class<? extends Entity> entityClass : classEntities) {
			logger.startSection();
			logger.newLine();
			logger.append("TABLE: " + SqlCreatorBuilder.fromClassToTableName(entityClass));
			logger.newLine();
			List<Entity> result = GenericDao.getInstance().getAll(entityClass);
			logger.endHeader();
			// A table with no rows still gets its header in the log.
			if (result == null || result.isEmpty()) {
				continue;
			}
			
			for (Entity entity : result) {
				logger.newLine();
				ContentValues values = GenericDao.getInstance().convert(entity);
				for (String key : values.keySet()) {
					logger.append(key + ": " + values.get(key));
					logger.newLine();
				}
			}
		}
		logger.newLine();
		logger.append("*********** END LOG DATABASE ***********");
		Logger.debug(DatabaseUtil.class, logger.toString());
	}
	
	public static ArrayList<Class<? extends Entity>> orderEntitiesFromForeignKey(Class<? extends Entity>[] arr) {
		ArrayList<Class<? extends Entity>> destArray = new ArrayList<Class<? extends Entity>>(arr.length);
		
		for (Class<? extends Entity> orgEntity : arr) {
			if(!destArray.contains(orgEntity)) {
				destArray.add(orgEntity);
			}
			
			Field[] fields = DatabaseUtil.getFields(orgEntity);
			for (Field field : fields) {
				if(field.isAnnotationPresent(ForeignKey.class)) {
					int idxDest = destArray.indexOf(field.getType());
					int idxSource = destArray.indexOf(orgEntity);
					
					if(idxDest == -1) {
						destArray.add(idxSource, (Class<? extends Entity>)field.getType());
					} else if(idxDest > idxSource) {
						destArray.remove(field.getType());
						destArray.add(idxSource, (Class<? extends Entity>)field.getType());
					}
				}
			}
		}
		
		return destArray;
	}

	protected void executeScript(String script, SQLiteDatabase database) {
		String[] tempQueryUpdate = getScriptContent(script);

		if (tempQueryUpdate != null && tempQueryUpdate.length > 0) {
			for (int y = 0; y < tempQueryUpdate.length; y++) {
				if (tempQueryUpdate[y] == null) {
					continue;
				}
				// Example: a file flattened to "CREATE ...; \nDROP ...; \n" yields the pieces
				// "CREATE ...", " \nDROP ..." and " \n". Trimming leaves the last piece empty, so
				// the check below skips it.
				String sqlStatementString = tempQueryUpdate[y].trim().replace(";", "");
				if (!sqlStatementString.isEmpty()) {
					// Each statement is compiled, run and closed in turn; a failing statement
					// throws out of the loop, and the statements after it are not run.
					SQLiteStatement statement = database.compileStatement(sqlStatementString);
					statement.executeUpdateDelete();
					statement.close();
				}
			}
		}
	}
}
