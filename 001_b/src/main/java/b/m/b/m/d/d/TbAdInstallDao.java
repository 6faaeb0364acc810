/*
 * Maps the tb_ad_install table to TbAdInstall for the generic AbstractDao: it holds the create
 * statement, reads a row into an entity by column name, inserts with a generated id and updates by
 * id. Values go in as bound arguments, not spliced into the SQL text.
 */
package b.m.b.m.d.d;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import b.comm.AbstractDao;
import b.m.b.m.d.e.TbAdInstall;

public class TbAdInstallDao extends AbstractDao<TbAdInstall, Integer> {
	public static final String TABLE_NAME = "tb_ad_install";
	/**
	 * The id column is filled by save, not by SQLite; flags and counts are integers and times are
	 * text, and if not exists lets the statement run again on an existing table.
	 */
	public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME
			+ " (id integer primary key, name text, packageName text, haveInstalled integer, installTime text,"
			+ " needAutoOpen integer, lastOpenTime text, openTimes integer)";

	@Override
	public TbAdInstall initInstanceByCursor(Cursor cursor) {
		TbAdInstall tbAdInstall = new TbAdInstall();
		// getColumnIndexOrThrow throws when a column is missing, so the cursor must select every
		// one of these eight columns.
		tbAdInstall.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
		tbAdInstall.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		tbAdInstall.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("packageName")));
		tbAdInstall.setHaveInstalled(cursor.getInt(cursor.getColumnIndexOrThrow("haveInstalled")));
		tbAdInstall.setInstallTime(cursor.getString(cursor.getColumnIndexOrThrow("installTime")));
		tbAdInstall.setNeedAutoOpen(cursor.getInt(cursor.getColumnIndexOrThrow("needAutoOpen")));
		tbAdInstall.setLastOpenTime(cursor.getString(cursor.getColumnIndexOrThrow("lastOpenTime")));
		tbAdInstall.setOpenTimes(cursor.getInt(cursor.getColumnIndexOrThrow("openTimes")));
		return tbAdInstall;
	}

	/**
	 * Inserts the row under the next free id, which the entity then holds.
	 */
	@Override
	public void save(SQLiteDatabase db, TbAdInstall entity) {
		entity.setId(generatorId(db, TABLE_NAME));
		// The values follow the column list one to one; a column added to the table needs both the
		// list and the array changed together.
		db.execSQL("insert into " + TABLE_NAME
				+ " (id, name, packageName, haveInstalled, installTime, needAutoOpen, lastOpenTime, openTimes)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] { entity.getId(), entity.getName(), entity.getPackageName(), entity.getHaveInstalled(),
						entity.getInstallTime(), entity.getNeedAutoOpen(), entity.getLastOpenTime(), entity.getOpenTimes() });
	}

	/**
	 * Updates the row with the entity's id.
	 */
	@Override
	public void merge(SQLiteDatabase db, TbAdInstall entity) {
		// The id comes last because it fills the where clause; when no row has that id nothing is
		// updated and no error is raised.
		db.execSQL("update " + TABLE_NAME
				+ " set name = ?, packageName = ?, haveInstalled = ?, installTime = ?, needAutoOpen = ?,"
				+ " lastOpenTime = ?, openTimes = ? where id = ?",
				new Object[] { entity.getName(), entity.getPackageName(), entity.getHaveInstalled(), entity.getInstallTime(),
						entity.getNeedAutoOpen(), entity.getLastOpenTime(), entity.getOpenTimes(), entity.getId() });
	}
}
