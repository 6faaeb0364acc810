/*
 * Gives entity DAOs generic SQLite reads, deletes, counts and id generation over a table named by
 * the caller, leaving only row-to-object mapping to subclasses. The constructor reads the entity
 * class from the subclass's generic superclass. Each query method builds its SQL, runs it on the
 * database passed in, and hands every cursor row to initInstanceByCursor. Find methods close their
 * cursor in finally and turn any exception into a null list, while delete methods let exceptions
 * reach the caller, such as a service that wraps them in a transaction.
 */
package b.comm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * title:数据库层抽象类
 * </p>
 */
public abstract class AbstractDao<T, PK extends Serializable> implements CommonDao<T, PK> {
	/**
	 * 实体类类型
	 */
	protected Class<T> entityClass;
	/**
	 * Simple name of entityClass, so it reads "Object" when the type argument could not be
	 * resolved.
	 */
	protected String entityClassName;

	@Override
	public Class<T> getEntityClass() {

		return entityClass;
	}

	@Override
	public String getEntityClassName() {

		return entityClassName;
	}

	/*
	 * 通过反射获取子类确定的泛型类
	 */
	public static Class getSuperClassGenricType(final Class clazz, final int index) {

		// Only the direct superclass is inspected: for UserDao extends AbstractDao<User, Long>
		// index 0 yields User, but a subclass of UserDao sees plain UserDao as its superclass and
		// gets Object.
		Type genType = clazz.getGenericSuperclass();// 得到泛型父类
		// 如果没有实现ParameterizedType接口，即不支持泛型，直接返回Object.class
		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}
		// 返回表示此类型实际类型参数的Type对象的数组,数组里放的都是对应类型的Class, 如BuyerServiceBean extends
		// DaoSupport<Buyer,Contact>就返回Buyer和Contact类型
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		if (index >= params.length || index < 0) {
			return Object.class;
		}
		// A type argument that is itself generic or a type variable is not a Class, so it too
		// falls back to Object.
		if (!(params[index] instanceof Class)) {
			return Object.class;
		}
		return (Class) params[index];
	}

	public AbstractDao() {

		// getClass() is the concrete subclass at run time, so each DAO resolves its own entity
		// type.
		this.entityClass = getSuperClassGenricType(getClass(), 0);
		this.entityClassName = this.entityClass.getSimpleName();
	}

	/**
	 * Called once per row with the cursor already positioned on that row; moving the cursor would
	 * make the calling loop skip rows, and the cursor is closed by the caller afterwards.
	 */
	public abstract T initInstanceByCursor(Cursor cursor);

	@Override
	public List<T> findByPropertyEqual(SQLiteDatabase db, String tableName, String propertyName, Object propertyValue) {

		List<T> list = new ArrayList<>();
		// Table and column names are joined into the SQL text and only the value is bound, through
		// String.valueOf, so a value 5 is bound as "5" and null as "null".
		String sql = "select * from " + tableName + " where " + propertyName + " = ?";
		Cursor cursor = null;
		try {
			String[] values = new String[] { String.valueOf(propertyValue) };
			cursor = db.rawQuery(sql, values);
			while (cursor != null && cursor.moveToNext()) {
				list.add(initInstanceByCursor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure yields null rather than a partial list, so callers must tell null
			// (error) apart from an empty list (no match).
			list = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
	public List<T> findByPropertyLike(SQLiteDatabase db, String tableName, String propertyName, Object propertyValue) {
		List<T> list = new ArrayList<>();
		// The value is bound unchanged, so callers supply their own % or _ wildcards; without them
		// the pattern behaves like an equality test.
		String sql = "select * from " + tableName + " where " + propertyName + " like ?";

		Cursor cursor = null;
		try {
			String[] values = new String[] { String.valueOf(propertyValue) };
			cursor = db.rawQuery(sql, values);
			while (cursor != null && cursor.moveToNext()) {
				list.add(initInstanceByCursor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
	public void deleteByPropertyEqual(SQLiteDatabase db, String tableName, String propertyName, Object propertyValue) {
		String sql = "delete from " + tableName + " where " + propertyName + " = ?";
		String[] values = new String[] { String.valueOf(propertyValue) };
		// Unlike the finders, errors are not caught here and propagate to the caller.
		db.execSQL(sql, values);
	}

	@Override
	public void deleteByPropertyLike(SQLiteDatabase db, String tableName, String propertyName, Object propertyValue) {
		String sql = "delete from " + tableName + " where " + propertyName + " like ?";
		String[] values = new String[] { String.valueOf(propertyValue) };
		db.execSQL(sql, values);
	}

	@Override
	public List<T> findAll(SQLiteDatabase db, String tableName) {
		List<T> list = new ArrayList<>();
		String sql = "select * from " + tableName;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			while (cursor != null && cursor.moveToNext()) {
				list.add(initInstanceByCursor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
	public List<T> findPage(SQLiteDatabase db, String tableName, int startResult, int maxResult) {
		List<T> list = new ArrayList<>();
		// SQLite reads limit a,b as offset a and count b: startResult 20 with maxResult 10 returns
		// the 21st to 30th rows in the table's natural order.
		String sql = "select * from " + tableName + " limit ?,?";
		Cursor cursor = null;
		try {
			String[] values = new String[] { String.valueOf(startResult), String.valueOf(maxResult) };
			cursor = db.rawQuery(sql, values);
			while (cursor != null && cursor.moveToNext()) {
				list.add(initInstanceByCursor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
	public int findCount(SQLiteDatabase db, String tableName) {
		int result = 0;
		Cursor cursor = null;
		try {
			String sql = "select count(*) from " + tableName;
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToNext()) {
				// count(*) always yields one row; the result stays 0 if the query throws.
				result = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	@Override
	public int generatorId(SQLiteDatabase db, String tableName) {
		int result = 2000;
		Cursor cursor = null;
		try {
			String sql = "select max(id) from " + tableName;
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToNext()) {
				result = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// An empty table gives max(id) as NULL, read as 0, so ids start at 2001; with max(id) 57
		// the next id is 58. The id is only computed here, and is taken only when the caller
		// inserts a row with it.
		result = result < 1 ? 2000 : result;
		return result + 1;
	}
}
