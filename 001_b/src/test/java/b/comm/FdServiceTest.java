/*
 * Runs real downloads through FdFactory and FdService against a JDK HttpServer on a free localhost
 * port, which serves a 50,000-byte file and a short JSON text. The Progress listener records each
 * report and opens a latch when the downloaded size reaches the total or an error arrives, so each
 * test waits on that latch with a timeout instead of on the download thread. Every test downloads
 * into its own temporary folder.
 */
package b.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Downloads over a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class FdServiceTest {
	private HttpServer server;
	private String base;
	private final byte[] apk = new byte[50000];

	@Before
	public void setUp() throws Exception {
		// Byte i holds i modulo 256, so any misplaced chunk in the saved file fails the byte
		// comparison.
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		// Port 0 lets the system choose a free port, and base is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/ad/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(apk);
			}
		});
		server.createContext("/text", exchange -> {
			byte[] body = "{\"flag\":true}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://localhost:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	static class Progress implements FdProgressListener {
		final CountDownLatch end = new CountDownLatch(1);
		int reports;
		int downSize;
		int totalSize;
		String fileName;
		boolean failed;

		@Override
		public void postProgress(FdService fdService, String lable, int fdsId, int downSize, int totalSize, String fileName) {
			reports++;
			this.downSize = downSize;
			this.totalSize = totalSize;
			this.fileName = fileName;
			// Completion means downSize equals totalSize; a download that never reaches it leaves
			// the latch closed, and the await fails.
			if (downSize == totalSize) {
				end.countDown();
			}
		}

		@Override
		public void postError(FdService fdService, String lable) {
			failed = true;
			end.countDown();
		}
	}

	@Test
	public void aDownloadReportsItsProgressAndEndsInTheFolder() throws Exception {
		File dir = Files.createTempDirectory("fd").toFile();
		Progress progress = new Progress();
		// FdFactory keeps one service per id: a second request with id 41 returns the same service
		// even for another URL, until remove(41) drops it.
		FdService service = FdFactory.getInstance(base + "/ad/game.apk?v=2", dir.getPath(), 5, progress, "41", 41);
		assertSame(service, FdFactory.getInstance(base + "/other.apk", dir.getPath(), 5, progress, "41", 41));
		service.startDownTask();
		assertTrue(progress.end.await(10, TimeUnit.SECONDS));
		assertFalse(progress.failed);
		assertTrue(progress.reports > 1);
		assertEquals(apk.length, progress.totalSize);
		// The saved file is named after the URL's last segment, without its query.
		assertEquals(dir.getPath() + "/game.apk", progress.fileName);
		assertArrayEquals(apk, Files.readAllBytes(new File(progress.fileName).toPath()));
		FdFactory.remove(41);
		assertNotSame(service, FdFactory.getInstance(base + "/ad/game.apk", dir.getPath(), 5, progress, "41", 41));
	}

	@Test
	public void aMissingFileIsAnErrorAndLeavesNothing() throws Exception {
		File dir = Files.createTempDirectory("fd").toFile();
		Progress progress = new Progress();
		// A 404 must reach postError and leave no partial file behind.
		FdFactory.getInstance(base + "/ad/missing.apk", dir.getPath(), 5, progress, "42", 42).startDownTask();
		assertTrue(progress.end.await(10, TimeUnit.SECONDS));
		assertTrue(progress.failed);
		assertFalse(new File(dir, "missing.apk").exists());

		// getHttpContent returns the body as text and null on a 404; downFile returns false and
		// creates no file, even under a subfolder that does not exist yet.
		assertEquals("{\"flag\":true}", FileDownUtil.getHttpContent(base + "/text"));
		assertNull(FileDownUtil.getHttpContent(base + "/ad/missing.apk"));
		assertFalse(FileDownUtil.downFile(base + "/ad/missing.apk", dir + "/x/missing.apk", null));
		assertFalse(new File(dir, "x/missing.apk").exists());
	}
}
