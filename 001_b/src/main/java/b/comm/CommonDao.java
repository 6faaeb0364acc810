package b.comm;

import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.List;

/**
 * Every method takes an already open database from the caller and names the table per call, so the
 * DAO holds no connection of its own. The finders answer null when the query fails.
 */
public interface CommonDao<T, PK extends Serializable>
{

	int findCount(SQLiteDatabase db, final String tableName);

	List<T> findByPropertyEqual(SQLiteDatabase db, final String tableName,
			String propertyName, Object value);

	List<T> findByPropertyLike(SQLiteDatabase db, final String tableName,
			String propertyName, Object value);

	void deleteByPropertyEqual(SQLiteDatabase db, final String tableName,
			String propertyName, Object value);

	void deleteByPropertyLike(SQLiteDatabase db, final String tableName,
			String propertyName, Object value);

	List<T> findAll(SQLiteDatabase db, final String tableName);

	/**
	 * pageNo and pageSize together select one slice of rows from the named table.
	 */
	List<T> findPage(SQLiteDatabase db, final String tableName, int pageNo,
			int pageSize);

	void save(SQLiteDatabase db, final T entity);

	int generatorId(SQLiteDatabase db, final String tableName);

	void merge(SQLiteDatabase db, final T entity);

	String getEntityClassName();
	
	Class<T> getEntityClass();

}
