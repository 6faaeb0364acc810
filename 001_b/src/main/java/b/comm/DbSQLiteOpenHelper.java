/*
 * Opens a database given by its full path through SQLiteOpenHelper: the constructor makes the
 * parent folder before the file is ever opened, onCreate runs the create statements in the order
 * given, and an upgrade changes nothing.
 */
package b.comm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database file at its full path and makes its tables the first time.
 */
public class DbSQLiteOpenHelper extends SQLiteOpenHelper {
	private final String dbFileName;
	private final String[] createSqls;

	public DbSQLiteOpenHelper(Context context, String dbFileName, int version, String... createSqls) {
		super(context, dbFileName, null, version);
		FilePathUtil.makeFatherDir(dbFileName);
		this.dbFileName = dbFileName;
		this.createSqls = createSqls;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the file holds no database yet; no statements given means no tables.
		for (String sql : createSqls) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public String getDbFileName() {
		return dbFileName;
	}
}
