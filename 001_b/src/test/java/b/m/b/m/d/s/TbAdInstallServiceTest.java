/*
 * Exercises TbAdInstallService on a separate database file per test: saving, merging and finding
 * install records by package name, and the lock the service takes on a local port around its
 * writes. Records read back through a new service after closeDb show that merges reach the file.
 */
package b.m.b.m.d.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import b.m.b.m.d.e.TbAdInstall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class TbAdInstallServiceTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Each test names its own file under files/db, so tests never share records.
	 */
	private TbAdInstallService service(String name) {
		return new TbAdInstallService(context, context.getFilesDir() + "/db/" + name);
	}

	private static TbAdInstall install(String packageName) {
		TbAdInstall install = new TbAdInstall();
		install.setName("Offer " + packageName);
		install.setPackageName(packageName);
		return install;
	}

	@Test
	public void savesMergesAndFindsByPackageName() {
		TbAdInstallService service = service("save.dat");
		assertNull(service.findByPackageName("com.a"));

		service.save(install("com.a"));
		service.save(install("com.b"));
		TbAdInstall found = service.findByPackageName("com.b");
		// The second saved record is expected to carry id 2002.
		assertEquals(2002, found.getId());
		assertEquals("Offer com.b", found.getName());

		found.setHaveInstalled(1);
		found.setInstallTime("2026-01-02 03:04:05");
		service.merge(found);
		service.closeDb();
		// A fresh service over the same file sees the merged fields, and the other record stays
		// unchanged.
		TbAdInstall merged = service("save.dat").findByPackageName("com.b");
		assertEquals(1, merged.getHaveInstalled());
		assertEquals("2026-01-02 03:04:05", merged.getInstallTime());
		assertEquals(0, service.findByPackageName("com.a").getHaveInstalled());
		assertEquals(2, service.findCount("tb_ad_install"));
	}

	@Test
	public void aSaveWaitsWhileAnotherWriterHoldsThePortLock() throws Exception {
		TbAdInstallService service = service("lock.dat");
		Thread writer;
		// The test binds the lock port first, so the save must stay blocked for at least a second
		// and write nothing; closing the socket lets it finish.
		try (ServerSocket lock = new ServerSocket(18687)) {
			writer = new Thread(() -> service.save(install("com.locked")));
			writer.start();
			writer.join(1000);
			assertTrue(writer.isAlive());
			assertNull(service.findByPackageName("com.locked"));
		}
		writer.join(10000);
		assertEquals("com.locked", service.findByPackageName("com.locked").getPackageName());
	}

	@Test
	public void aFailedWriteEndsItsTransactionAndReleasesThePortLock() throws Exception {
		TbAdInstallService service = service("fail.dat");
		try {
			// An unknown column makes the delete throw; afterwards no transaction may remain open
			// and the lock must be free, so a new save finishes within a second.
			service.deleteByPropertyEqual("tb_ad_install", "noSuchColumn", "x");
			fail();
		} catch (SQLiteException expected) {
		}
		assertFalse(service.getDb().inTransaction());
		Thread writer = new Thread(() -> service.save(install("com.after")));
		writer.start();
		writer.join(1000);
		assertFalse(writer.isAlive());
		assertEquals("com.after", service.findByPackageName("com.after").getPackageName());
	}
}
