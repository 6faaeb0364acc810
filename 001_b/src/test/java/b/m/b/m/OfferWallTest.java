/*
 * Drives the offer wall end to end under Robolectric. Offers start as JSON in
 * MaliWapsConfig.offerAds, are saved to and reloaded from the config, become OfferAd objects,
 * appear in OfferListView, OfferListAdapter and OfferDetailView, and are tracked as TbAdInstall
 * records in the ad database. An install is simulated by broadcasting PACKAGE_ADDED and idling the
 * main looper so that receivers run. Points are read back by reloading MaliWapsConfig and checking
 * totalScore. setUp calls PluginState.reset because the plug-in keeps its state in static fields
 * that survive from one test to the next.
 */
package b.m.b.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import b.comm.DateUtil;
import b.comm.FileUtil;
import b.m.b.m.d.e.TbAdInstall;
import b.m.b.m.d.s.TbAdInstallService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The offer wall's parts: the offer list from the properties file, the install prompt, and the
 * points an opened install earns.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	private Activity activity;

	/**
	 * Builds one offer's JSON in which only the id, package name and size vary; the apk file name
	 * is "o" followed by the id and ".apk".
	 */
	static String offer(String id, String packageName, int size) {
		return "{\"id\":\"" + id + "\",\"bu\":\"http://offers.test/ad/\",\"pn\":\"" + packageName + "\",\"ti\":\"Offer " + id
				+ "\",\"in\":\"intro\",\"de\":\"desc\",\"ifn\":\"icon.png\",\"sc\":9,\"av\":\"1.0\",\"pr\":\"maker\",\"afn\":\"o"
				+ id + ".apk\",\"afs\":" + size + ",\"ar\":\"\",\"ac\":\"安装\",\"ifns\":\"s1.png\",\"ao\":1}";
	}

	@Before
	public void setUp() throws Exception {
		PluginState.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Makes an offer ready to open: parses it, stores the object under the file name ConfigUtil
	 * derives from its id, which is the id the view's install and open calls receive, and
	 * registers a launcher activity for the package so the package can be started.
	 */
	private OfferAd storedOffer(String id, String packageName) {
		MaliWapsConfig.offerAds = "[" + offer(id, packageName, 1000) + "]";
		OfferAd offerAd = MaliWapsConfig.getOfferAdList(activity).get(0);
		FileUtil.saveObjectToFile(offerAd, ConfigUtil.getAbOfferAdObjectFileName(activity, id));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
		ResolveInfo resolveInfo = new ResolveInfo();
		resolveInfo.activityInfo = new ActivityInfo();
		resolveInfo.activityInfo.packageName = packageName;
		resolveInfo.activityInfo.name = packageName + ".Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launch, resolveInfo);
		return offerAd;
	}

	/**
	 * Opens a new service over the app's ad database file on every call, so each lookup reads
	 * whatever was written before it.
	 */
	private TbAdInstallService installs() {
		return new TbAdInstallService(activity, ConfigUtil.getAbAdDbFileName(activity));
	}

	@Test
	public void theOfferListIsReadFromThePropertiesFileAndSortedBySize() {
		MaliWapsConfig.offerAds = "[" + offer("3", "com.c", 3000) + "," + offer("1", "com.a", 1000) + "," + offer("2", "com.b", 2000) + "]";
		MaliWapsConfig.save(activity);
		MaliWapsConfig.offerAds = "";
		MaliWapsConfig.init(activity);

		// dividAds orders the offers by ascending size, so sizes 1000, 2000 and 3000 put com.a
		// first and com.c last; each parsed offer gets ad type 100 and the default score, whatever
		// its sc field holds.
		List<OfferAd> offers = OfferListView.dividAds(MaliWapsConfig.getOfferAdList(activity));
		assertEquals(3, offers.size());
		assertEquals("com.a", offers.get(0).getPackageName());
		assertEquals("com.c", offers.get(2).getPackageName());
		assertEquals(100, offers.get(0).getAdType());
		assertEquals(MaliWapsConfig.WAPS_SCORE_DEFAULT, offers.get(0).getScore());
		assertEquals("http://offers.test/ad/", offers.get(0).getBaseUrl());

		// One offer missing fields makes the whole list null, while an empty string gives an empty
		// list.
		MaliWapsConfig.offerAds = "[{\"id\":\"1\"}]";
		assertNull(MaliWapsConfig.getOfferAdList(activity));
		MaliWapsConfig.offerAds = "";
		assertEquals(0, MaliWapsConfig.getOfferAdList(activity).size());
	}

	@Test
	public void anInstalledOfferIsRecordedOpenedAndEarnsItsPoints() {
		OfferAd offerAd = storedOffer("7", "com.offer.seven");
		OfferListView view = new OfferListView(activity, new Intent());

		// Installing starts the package installer with the apk MIME type and records the offer as
		// not yet installed.
		view.installApk("7", "/sdcard/download/o7.apk");
		Intent prompt = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", prompt.getType());
		assertEquals(0, installs().findByPackageName("com.offer.seven").getHaveInstalled());

		// Once the package is added, the record is marked installed and due for automatic opening,
		// the app is launched, and the offer's score reaches the saved total.
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.offer.seven")));
		shadowOf(Looper.getMainLooper()).idle();
		TbAdInstall install = installs().findByPackageName("com.offer.seven");
		assertEquals(1, install.getHaveInstalled());
		assertEquals(1, install.getNeedAutoOpen());
		assertEquals("com.offer.seven", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		MaliWapsConfig.init(activity);
		assertEquals(offerAd.getScore(), MaliWapsConfig.totalScore);
	}

	@Test
	public void anOpenLongAfterTheInstallEarnsNothing() {
		storedOffer("8", "com.offer.eight");
		// The record says the package was installed 31 minutes ago, so opening it now counts one
		// open but earns no points.
		TbAdInstall install = new TbAdInstall();
		install.setPackageName("com.offer.eight");
		install.setHaveInstalled(1);
		install.setInstallTime(DateUtil.formatDateToString(new Date(System.currentTimeMillis() - 31 * 60 * 1000L),
				DateUtil.formatDateString));
		installs().save(install);

		new OfferListView(activity, new Intent()).openApk("8");
		MaliWapsConfig.init(activity);
		assertEquals(0, MaliWapsConfig.totalScore);
		assertEquals(1, installs().findByPackageName("com.offer.eight").getOpenTimes());
	}

	@Test
	public void anOfferThatCannotBeLaunchedIsRecordedWithoutACrash() throws Exception {
		MaliWapsConfig.offerAds = "[" + offer("9", "com.offer.gone", 1000) + "]";
		// cacheServer points at a port where nothing listens, so requests to it fail; opening an
		// offer with no launchable app must still record the install and start no activity.
		MaliWapsConfig.cacheServer = "localhost:" + closedPort();
		MaliWapsConfig.save(activity);
		FileUtil.saveObjectToFile(MaliWapsConfig.getOfferAdList(activity).get(0), ConfigUtil.getAbOfferAdObjectFileName(activity, "9"));
		new OfferListView(activity, new Intent()).openApk("9");
		OpenActivityUtil.openInstalledPackageName(activity, "com.offer.gone");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, installs().findByPackageName("com.offer.gone").getHaveInstalled());
	}

	@Test
	public void theOfferListIsRefreshedWhenAnOfferIsOpened() {
		OfferListView view = new OfferListView(activity, new Intent());
		// The list is the second child of the view's first child, and refreshData must notify the
		// adapter's observers.
		ListView list = (ListView) ((android.view.ViewGroup) view.getChildAt(0)).getChildAt(1);
		boolean[] changed = { false };
		list.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = true;
			}
		});
		view.refreshData();
		assertTrue(changed[0]);
	}

	/**
	 * Binds a free port and releases it at once, so the returned port has nothing listening on it.
	 */
	private static int closedPort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Returns the first view under root that shows the text, cast to Button.
	 */
	private static Button button(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return (Button) found.get(0);
	}

	/**
	 * The download button of the offer's row in the list, and of its detail.
	 */
	private List<Button> downloadButtons(OfferAd offerAd) {
		View row = new OfferListAdapter(activity, new ArrayList<OfferAd>(Arrays.asList(offerAd)), null).getView(0, null, null);
		return Arrays.asList(button(row, "免费下载"), button(new OfferDetailView(activity, null, offerAd), "免费下载"));
	}

	private void install(String packageName) {
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 200 times at 50 ms, about ten seconds, for the failure label, idling the main
	 * looper so that posted UI updates land, then restores the download label for the next click.
	 */
	private void awaitFailure(Button download) throws InterruptedException {
		for (int wait = 0; wait < 200 && !"出错了 取消".equals(download.getText().toString()); wait++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		download.setText("免费下载");
	}

	@Test
	public void aFailedDownloadCanBeAskedForAgain() throws Exception {
		// The offer's base URL points at a closed port, so every download fails; each of the two
		// buttons must show a toast both on the first tap and on the retry after the failure.
		MaliWapsConfig.offerAds = "[" + offer("6", "com.offer.six", 1000).replace("offers.test", "localhost:" + closedPort()) + "]";
		for (Button download : downloadButtons(MaliWapsConfig.getOfferAdList(activity).get(0))) {
			int toasts = ShadowToast.shownToastCount();
			download.performClick();
			awaitFailure(download);
			download.performClick();
			assertEquals(toasts + 2, ShadowToast.shownToastCount());
			awaitFailure(download);
		}
	}

	@Test
	public void aDirectOfferEarnsOnceForItsFirstInstallHoweverOftenItIsTapped() {
		// With ad type 1, two taps and one install add the score once per button; after the
		// record's install time is moved 31 minutes back, a later install adds nothing. The record
		// is deleted at the end so that the next button starts fresh.
		OfferAd offerAd = storedOffer("5", "com.offer.five");
		offerAd.setAdType(1);
		List<Button> buttons = downloadButtons(offerAd);
		for (int i = 0; i < buttons.size(); i++) {
			Button download = buttons.get(i);
			download.performClick();
			download.performClick();
			install("com.offer.five");
			MaliWapsConfig.init(activity);
			assertEquals(offerAd.getScore() * (i + 1), MaliWapsConfig.totalScore);

			TbAdInstall record = installs().findByPackageName("com.offer.five");
			record.setInstallTime(DateUtil.formatDateToString(new Date(System.currentTimeMillis() - 31 * 60 * 1000L), DateUtil.formatDateString));
			installs().merge(record);
			download.performClick();
			install("com.offer.five");
			MaliWapsConfig.init(activity);
			assertEquals(offerAd.getScore() * (i + 1), MaliWapsConfig.totalScore);
			installs().deleteByPropertyEqual("tb_ad_install", "packageName", "com.offer.five");
		}
	}
}
