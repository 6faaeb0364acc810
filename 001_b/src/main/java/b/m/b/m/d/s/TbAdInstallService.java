/*
 * Reads and writes installs through the generic AbstractService, supplying its DAO and a helper
 * that creates tb_ad_install at version 1 in the given database file, and adds a lookup by package
 * name.
 */
package b.m.b.m.d.s;

import android.content.Context;

import b.comm.AbstractService;
import b.comm.CommonDao;
import b.comm.DbSQLiteOpenHelper;
import b.m.b.m.d.d.TbAdInstallDao;
import b.m.b.m.d.e.TbAdInstall;

import java.util.List;

/**
 * The offers' installs, kept in the plug-in's database file.
 */
public class TbAdInstallService extends AbstractService<TbAdInstall, Integer> {
	private final TbAdInstallDao tbAdInstallDao = new TbAdInstallDao();

	public TbAdInstallService(Context context, String dbFileName) {
		super(context, dbFileName);
	}

	@Override
	public CommonDao<TbAdInstall, Integer> getCommonDao() {
		return tbAdInstallDao;
	}

	@Override
	public DbSQLiteOpenHelper initDbSQLiteOpenHelper() {
		return new DbSQLiteOpenHelper(getContext(), getDbFileName(), 1, TbAdInstallDao.CREATE_TABLE_SQL);
	}

	/**
	 * The install of the package, or null when none is kept.
	 */
	public TbAdInstall findByPackageName(String packageName) {
		List<TbAdInstall> list = findByPropertyEqual(TbAdInstallDao.TABLE_NAME, "packageName", packageName);
		// When several rows share the package only the first is answered; a null or empty result
		// both mean none is kept.
		return list == null || list.isEmpty() ? null : list.get(0);
	}
}
