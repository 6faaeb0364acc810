/*
 * Runs the plug-in's entry points under Robolectric against a fresh activity and checks what they
 * store and answer. Each test starts from PluginState.reset, and stored reads back the properties
 * file the plug-in writes, so the assertions check saved values, not static fields. Points arrive
 * through the Answer callback, whose fields stay null when its method was not called.
 */
package app.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import b.adm.ServerConfig;
import b.m.b.m.ConfigUtil;
import b.m.b.m.MaliWapsConfig;
import b.m.b.m.MaliWapsConnect;
import b.m.b.m.OfferListView;
import b.m.b.m.PluginState;

import f.t.i.UdpItf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * The plug-in's jobs as the app calls them: io, gp, sp, gv and ScImp.
 */
@RunWith(RobolectricTestRunner.class)
public class OfImpTest {
	private Activity activity;
	private final OfImp offers = new OfImp();

	/**
	 * Records the last callback; null points with a null failure means neither method ran.
	 */
	static class Answer implements UdpItf {
		Integer points;
		String failure;

		@Override
		public void upDataSuccess(int points) {
			this.points = points;
		}

		@Override
		public void upDataFailed(String message) {
			failure = message;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Clears the plug-in's static state so that one test's settings do not leak into the next.
		PluginState.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private Properties stored() throws Exception {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(ConfigUtil.getAbPackageNamePropertiesFileName(activity,
				activity.getPackageName(), MaliWapsConfig.propertiesFileName))) {
			properties.load(in);
		}
		return properties;
	}

	/**
	 * Saves the total, then zeroes the static field, so the code under test only sees the total by
	 * reading it back from the file.
	 */
	private void storeTotal(int total) {
		MaliWapsConfig.totalScore = total;
		MaliWapsConfig.save(activity);
		MaliWapsConfig.totalScore = 0;
	}

	@Test
	public void ioKeepsTheCodesAndTurnsTheAdSwitchOn() throws Exception {
		// The switch starts off, so the true answer at the end can only come from io.
		ServerConfig.isActiveOpen = 0;
		offers.io(activity, "ad-1", "market-1", "积分");
		Properties properties = stored();
		assertEquals("ad-1", properties.getProperty("adCode"));
		assertEquals("market-1", properties.getProperty("marketCode"));
		assertEquals("积分", properties.getProperty("currencyName"));
		assertTrue(new ScImp().isActivityOpen());
	}

	@Test
	public void aConnectionTakesTheStoredCodesAndAnyContext() throws Exception {
		MaliWapsConfig.adCode = "ad-3";
		MaliWapsConfig.marketCode = "market-3";
		MaliWapsConfig.save(activity);
		// Resetting between the save and getInstance makes the connection take its codes from the
		// saved file.
		PluginState.reset();
		assertEquals("ad-3", MaliWapsConnect.getInstance(activity).getAdCode());

		PluginState.reset();
		MaliWapsConnect.getInstance(activity.getApplication(), "ad-4", "market-4", "积分");
		assertEquals("ad-4", stored().getProperty("adCode"));
	}

	@Test
	public void gpAnswersTheStoredTotal() {
		storeTotal(120);
		Answer answer = new Answer();
		offers.gp(activity, answer);
		assertEquals(Integer.valueOf(120), answer.points);
	}

	@Test
	public void spSpendsOnlyWhatTheTotalCovers() throws Exception {
		storeTotal(120);
		Answer spent = new Answer();
		// 120 minus 50 leaves 70, which is both answered and written to the file.
		offers.sp(activity, spent, 50);
		assertEquals(Integer.valueOf(70), spent.points);
		assertEquals("70", stored().getProperty("totalScore"));

		Answer tooMuch = new Answer();
		// 100 is more than the 70 left, so the call fails with the shortage message and answers no
		// points.
		offers.sp(activity, tooMuch, 100);
		assertNull(tooMuch.points);
		assertTrue(tooMuch.failure.contains("积分不够"));
		Answer nothing = new Answer();
		// Zero answers no points either, and the file still holds 70.
		offers.sp(activity, nothing, 0);
		assertNull(nothing.points);
		assertEquals("70", stored().getProperty("totalScore"));
	}

	@Test
	public void gvIsTheOfferListOfTheConnection() {
		assertTrue(offers.gv(activity) instanceof OfferListView);
	}

	@Test
	public void scImpAnswersTheSwitchAndTheCacheServer() {
		ServerConfig.isActiveOpen = 0;
		assertFalse(new ScImp().isActivityOpen());
		assertEquals(MaliWapsConfig.CACHE_SERVER_DEFAULT, new ScImp().getServerCach(activity));
		// The default answers until a cache server is set in the static field, which is then
		// returned.
		MaliWapsConfig.cacheServer = "cache.test";
		assertEquals("cache.test", new ScImp().getServerCach(activity));
	}

	@Test
	public void soWithoutAContainerActivityToasts() {
		// The test activity declares no container activity, so so answers with a toast.
		offers.so(activity);
		assertEquals("没有设置容器Activity.", ShadowToast.getTextOfLatestToast());
	}
}
