/*
 * Keeps one DbSQLiteOpenHelper per database path in a static map under the class lock; get answers
 * null until add was called for that path.
 */
package b.comm;

import java.util.HashMap;
import java.util.Map;

/**
 * One helper per database file.
 */
public class DbSQLiteOpenHelperFactory {
	private static final Map<String, DbSQLiteOpenHelper> helpers = new HashMap<String, DbSQLiteOpenHelper>();

	public static synchronized DbSQLiteOpenHelper get(String dbFileName) {
		return helpers.get(dbFileName);
	}

	public static synchronized void add(DbSQLiteOpenHelper helper) {
		helpers.put(helper.getDbFileName(), helper);
	}
}
