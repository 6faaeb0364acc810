/*
 * Follows the free-points route end to end. A locked video's score dialog opens the offer
 * container, whose list shows offers saved through MaliWapsConfig. One offer's apk is then fetched
 * from a local HttpServer and announced with an install prompt and a notification. Once its
 * package is reported added, the offer is launched and credited. The server holds the download
 * open after its first 1000 bytes until a latch is released, so the test can close the detail
 * dialog mid-download and still check that the whole file lands.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import static his.nntms.vccibh11706.activitywandoujia.AppRun.idle;
import static his.nntms.vccibh11706.activitywandoujia.AppRun.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import b.m.b.m.MaliWapsConfig;
import b.m.b.m.OfferAd;
import b.m.b.m.OfferDetailDialog;
import b.m.b.m.OfferListView;

import com.sun.net.httpserver.HttpServer;

import his.nntms.vccibh11706.activitywandoujia.AppRun;
import his.nntms.vccibh11706.activitywandoujia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The offer wall opened from the score dialog, through the app's container, down to the
 * points an installed offer earns. The ad server is a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallFromScoreDialogTest {
	/**
	 * Created inside the test so its port is picked at run time; tearDown stops it with no delay.
	 */
	private HttpServer server;

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Builds one offer as JSON with the keys the offer list reads; bu is base plus /ad/ and afn is
	 * game plus the id plus .apk, so offer 5 is fetched from /ad/game5.apk, the one path the
	 * server answers. afs carries the size passed in.
	 */
	private static String offer(String base, String id, String packageName, int size) {
		return "{\"id\":\"" + id + "\",\"bu\":\"" + base + "/ad/\",\"pn\":\"" + packageName + "\",\"ti\":\"Game " + id
				+ "\",\"in\":\"fun\",\"de\":\"a game\",\"ifn\":\"icon.png\",\"sc\":9,\"av\":\"1.0\",\"pr\":\"maker\",\"afn\":\"game"
				+ id + ".apk\",\"afs\":" + size + ",\"ar\":\"\",\"ac\":\"安装\",\"ifns\":\"s1.png\",\"ao\":0}";
	}

	@Test
	public void theFreePointsButtonOpensTheOfferWallWhereAnInstalledOfferEarnsPoints() throws Exception {
		// 40000 bytes, the size given for offer 5, so the downloaded length can be compared
		// exactly.
		byte[] apk = new byte[40000];
		CountDownLatch closed = new CountDownLatch(1);
		// Port 0 lets the system pick a free port, which is read back into base.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// Sends a header with the full 40000-byte length, writes and flushes the first 1000 bytes,
		// then waits up to 5 seconds for the latch before writing the other 39000. An interrupt
		// during the wait reaches the server as an IOException.
		server.createContext("/ad/game5.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(apk, 0, 1000);
				out.flush();
				closed.await(5, TimeUnit.SECONDS);
				out.write(apk, 1000, apk.length - 1000);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		});
		server.start();
		String base = "http://localhost:" + server.getAddress().getPort();

		MainActivity main = AppRun.startMain();
		VideoActivity video = AppRun.openTab(main, R.id.channel2, "video");
		MaliWapsConfig.init(video);
		// Offer 6 (900000 bytes) is listed before offer 5, yet the assertions below expect Game 5
		// at position 0.
		MaliWapsConfig.offerAds = "[" + offer(base, "6", "com.game.six", 900000) + "," + offer(base, "5", "com.game.five", 40000) + "]";
		MaliWapsConfig.save(video);

		((ListView) video.findViewById(R.id.video_lv)).performItemClick(null, 0, 0);
		idle(0);
		// The score dialog's button with this text starts OfferContainerActivity, the container
		// the offer list is shown in.
		AppRun.withText(AppRun.latestDialog().getWindow().getDecorView(), "免费积分通道").performClick();
		Intent wall = nextStarted();
		assertEquals(OfferContainerActivity.class.getName(), wall.getComponent().getClassName());
		OfferContainerActivity container = Robolectric.buildActivity(OfferContainerActivity.class, wall).setup().get();
		AppRun.layout(container);

		ListView offers = AppRun.find(container.getWindow().getDecorView(), ListView.class);
		// The offer ListView sits two levels inside an OfferListView, and shows both saved offers.
		assertTrue(offers.getParent().getParent() instanceof OfferListView);
		assertEquals(2, offers.getAdapter().getCount());
		assertEquals("Game 5", ((OfferAd) offers.getAdapter().getItem(0)).getTitle());

		offers.performItemClick(null, 0, 0);
		idle(0);
		OfferDetailDialog detail = (OfferDetailDialog) AppRun.latestDialog();
		assertTrue(detail.isShowing());
		// The detail's Button starts the download and toasts at once, before the server has sent
		// more than the first 1000 bytes.
		AppRun.find(detail.getWindow().getDecorView(), Button.class).performClick();
		assertEquals("正在准备下载", ShadowToast.getTextOfLatestToast());
		// Closing the detail while the file downloads leaves the download running.
		AppRun.find(detail.getWindow().getDecorView(), ImageView.class).performClick();
		idle(0);
		assertFalse(detail.isShowing());
		// Releasing the latch lets the server send the remaining 39000 bytes.
		closed.countDown();

		// Polls up to 100 times at 50 ms for the intent started when the download completes.
		Intent prompt = null;
		for (int i = 0; i < 100 && prompt == null; i++) {
			Thread.sleep(50);
			idle(0);
			prompt = nextStarted();
		}
		// The started intent is an apk install prompt whose file holds all 40000 bytes.
		// Notification 5, matching the offer id, reads the install text, and its content intent
		// points at the same file.
		assertEquals("application/vnd.android.package-archive", prompt.getType());
		File downloaded = new File(prompt.getData().getPath());
		assertEquals(apk.length, downloaded.length());
		NotificationManager notifications = (NotificationManager) container.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification done = shadowOf(notifications).getNotification(5);
		assertEquals("点击安装", shadowOf(done).getContentText());
		assertEquals(downloaded.getPath(), shadowOf(done.contentIntent).getSavedIntent().getData().getPath());

		// A launcher activity for com.game.five is registered before the package-added broadcast,
		// so the game can be started. The assertions then expect that start, and a stored total
		// equal to MaliWapsConfig.WAPS_SCORE_DEFAULT.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.game.five");
		ResolveInfo game = new ResolveInfo();
		game.activityInfo = new ActivityInfo();
		game.activityInfo.packageName = "com.game.five";
		game.activityInfo.name = "com.game.five.Main";
		shadowOf(container.getPackageManager()).addResolveInfoForIntent(launch, game);
		container.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game.five")));
		idle(0);
		assertEquals("com.game.five", nextStarted().getComponent().getPackageName());
		assertEquals(MaliWapsConfig.WAPS_SCORE_DEFAULT, AppRun.storedTotal(container));
	}
}
