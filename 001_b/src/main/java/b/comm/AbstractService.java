/*
 * Wraps a subclass-provided CommonDao with a database from an open helper and serializes writes.
 * Each write first binds a local ServerSocket on a fixed port, using the bind as a lock that only
 * one holder at a time can get, then runs the DAO call in a transaction and releases the port
 * afterwards. Reads skip both the lock and the transaction. Every operation reaches the database
 * through getDb, which resolves the helper by the file name set at construction.
 */
package b.comm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.util.List;

/**
 * <p>
 * title:数据库层抽象类
 * </p>
 */
public abstract class AbstractService<T, PK extends Serializable> {

	private static final String tag = AbstractService.class.getSimpleName();
	/**
	 * Port bound as the write lock; while anything on the device holds it, every writer here keeps
	 * waiting.
	 */
	private static int DB_PORT = 18687;

	/**
	 * 数据库文件
	 */
	private String dbFileName;

	private Context context = null;

	public abstract CommonDao<T, PK> getCommonDao();

	/**
	 * Invoked only when the factory has no helper for the current file name; the returned helper
	 * is then registered with the factory.
	 */
	public abstract DbSQLiteOpenHelper initDbSQLiteOpenHelper();

	private static ServerSocket getServerSocket(int port) {
		try {
			return new ServerSocket(port);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public DbSQLiteOpenHelper getDbSQLiteOpenHelper() {
		// Changing dbFileName through the setter makes later calls resolve a different helper.
		DbSQLiteOpenHelper dbSQLiteOpenHelper = DbSQLiteOpenHelperFactory.get(getDbFileName());
		if (dbSQLiteOpenHelper == null) {
			dbSQLiteOpenHelper = this.initDbSQLiteOpenHelper();

			DbSQLiteOpenHelperFactory.add(dbSQLiteOpenHelper);
		}
		return dbSQLiteOpenHelper;
	}

	public void closeDb() {
		try {
			// Closes the helper found for this file name, the same object getDb uses.
			getDbSQLiteOpenHelper().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SQLiteDatabase getDb() {
		return getDbSQLiteOpenHelper().getWritableDatabase();
	}

	public AbstractService(Context context, String dbFileName) {
		this.context = context;
		this.dbFileName = dbFileName;
	}

	public T save(T entity) {
		// getDb is called for this check and again for every step below; each call repeats the
		// factory lookup by file name.
		if (getDb() == null) {
			return null;
		}

		// While the lock is busy, wait 2 seconds and try again. There is no retry limit.
		ServerSocket serverSocket;
		while ((serverSocket = getServerSocket(DB_PORT)) == null) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				// An interrupt is printed and the loop keeps waiting; catching it clears the
				// thread's interrupt status.
				e.printStackTrace();
			}
		}

		// The DAO call runs between begin and setTransactionSuccessful, so it commits only if the
		// call returns normally; either way the transaction ends and the port is released.
		getDb().beginTransaction();
		try {
			this.getCommonDao().save(getDb(), entity);
			getDb().setTransactionSuccessful();
		} finally {
			getDb().endTransaction();
			try {
				serverSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only when the DAO call did not throw; an exception propagates after the rollback
		// and the port release.
		return entity;
	}

	public T merge(T entity) {
		if (getDb() == null) {
			return null;
		}

		ServerSocket serverSocket;
		// Same lock, wait and transaction sequence as save, around the DAO's merge.
		while ((serverSocket = getServerSocket(DB_PORT)) == null) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		getDb().beginTransaction();
		try {
			this.getCommonDao().merge(getDb(), entity);
			getDb().setTransactionSuccessful();
		} finally {
			getDb().endTransaction();
			try {
				serverSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return entity;
	}

	public List<T> findByPropertyEqual(String tableName, String propertyName, Object propertyValue) {
		if (getDb() == null) {
			return null;
		}
		// Reads take neither the port lock nor a transaction, so they can run while a writer holds
		// the lock.
		return this.getCommonDao().findByPropertyEqual(getDb(), tableName, propertyName, propertyValue);
	}

	public List<T> findByPropertyLike(String tableName, String propertyName, Object propertyValue) {
		if (getDb() == null) {
			return null;
		}
		return this.getCommonDao().findByPropertyLike(getDb(), tableName, propertyName, propertyValue);
	}

	public boolean deleteByPropertyEqual(String tableName, String propertyName, Object propertyValue) {
		if (getDb() == null) {
			return false;
		}
		ServerSocket serverSocket;
		while ((serverSocket = getServerSocket(DB_PORT)) == null) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		getDb().beginTransaction();
		try {
			this.getCommonDao().deleteByPropertyEqual(getDb(), tableName, propertyName, propertyValue);
			getDb().setTransactionSuccessful();
		} finally {
			getDb().endTransaction();
			try {
				serverSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// true means the delete finished without throwing, not that any row matched.
		return true;
	}

	public boolean deleteByPropertyLike(String tableName, String propertyName, Object propertyValue) {
		if (getDb() == null) {
			return false;
		}
		ServerSocket serverSocket;
		while ((serverSocket = getServerSocket(DB_PORT)) == null) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		getDb().beginTransaction();
		try {
			this.getCommonDao().deleteByPropertyLike(getDb(), tableName, propertyName, propertyValue);
			getDb().setTransactionSuccessful();
		} finally {
			getDb().endTransaction();
			try {
				serverSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	public List<T> findAll(String tableName) {
		if (getDb() == null) {
			return null;
		}
		return this.getCommonDao().findAll(getDb(), tableName);
	}

	public List<T> findPage(String tableName, int startResult, int maxResult) {
		if (getDb() == null) {
			return null;
		}
		return this.getCommonDao().findPage(getDb(), tableName, startResult, maxResult);
	}

	public int findCount(String tableName) {
		if (getDb() == null) {
			return 0;
		}
		// With AbstractDao as the DAO, 0 comes back both for an empty table and for a failed
		// count.
		return this.getCommonDao().findCount(getDb(), tableName);
	}

	public Context getContext() {
		return context;
	}

	public String getDbFileName() {
		return dbFileName;
	}

	public void setDbFileName(String dbFileName) {
		this.dbFileName = dbFileName;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
