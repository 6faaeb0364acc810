package b.m.b.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import b.comm.DateUtil;
import b.comm.FileUtil;
import b.m.b.m.d.e.TbAdInstall;
import b.m.b.m.d.s.TbAdInstallService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/**
 * The offer wall's parts: the offer list from the properties file, the install prompt, and the
 * points an opened install earns.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	private Activity activity;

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

	private TbAdInstallService installs() {
		return new TbAdInstallService(activity, ConfigUtil.getAbAdDbFileName(activity));
	}

	@Test
	public void theOfferListIsReadFromThePropertiesFileAndSortedBySize() {
		MaliWapsConfig.offerAds = "[" + offer("3", "com.c", 3000) + "," + offer("1", "com.a", 1000) + "," + offer("2", "com.b", 2000) + "]";
		MaliWapsConfig.save(activity);
		MaliWapsConfig.offerAds = "";
		MaliWapsConfig.init(activity);

		List<OfferAd> offers = OfferListView.dividAds(MaliWapsConfig.getOfferAdList(activity));
		assertEquals(3, offers.size());
		assertEquals("com.a", offers.get(0).getPackageName());
		assertEquals("com.c", offers.get(2).getPackageName());
		assertEquals(100, offers.get(0).getAdType());
		assertEquals(MaliWapsConfig.WAPS_SCORE_DEFAULT, offers.get(0).getScore());
		assertEquals("http://offers.test/ad/", offers.get(0).getBaseUrl());

		MaliWapsConfig.offerAds = "[{\"id\":\"1\"}]";
		assertNull(MaliWapsConfig.getOfferAdList(activity));
		MaliWapsConfig.offerAds = "";
		assertEquals(0, MaliWapsConfig.getOfferAdList(activity).size());
	}

	@Test
	public void anInstalledOfferIsRecordedOpenedAndEarnsItsPoints() {
		OfferAd offerAd = storedOffer("7", "com.offer.seven");
		OfferListView view = new OfferListView(activity, new Intent());

		view.installApk("7", "/sdcard/download/o7.apk");
		Intent prompt = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", prompt.getType());
		assertEquals(0, installs().findByPackageName("com.offer.seven").getHaveInstalled());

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
}
