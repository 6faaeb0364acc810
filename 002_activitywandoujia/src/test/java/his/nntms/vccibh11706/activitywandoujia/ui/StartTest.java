/*
 * Checks the cover screen's timed hand-off and the main screen's start-up and navigation. The
 * cover waits 1500 ms, then starts MainActivity or, with no active network, toasts and starts
 * nothing; it finishes in both cases. For main, the tests check the offer plug-in and score module
 * set at start-up, a file placed under the external storage dex directory, tab switching and its
 * highlighting, and a confirm dialog on back.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import static his.nntms.vccibh11706.activitywandoujia.AppRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import app.offerwall.OfImp;

import his.nntms.vccibh11706.activitywandoujia.AppRun;
import his.nntms.vccibh11706.activitywandoujia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The cover and the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theCoverOpensMainAfterOneAndAHalfSeconds() {
		Activity cover = Robolectric.buildActivity(LoadAct.class).setup().get();
		// 1400 ms is short of the delay and starts nothing; the next 100 ms reaches 1500 ms and
		// starts main.
		idle(1400);
		assertNull(shadowOf(cover).getNextStartedActivity());
		idle(100);
		assertEquals(MainActivity.class.getName(), shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
		assertTrue(cover.isFinishing());
	}

	@Test
	public void theCoverWithoutANetworkToastsAndCloses() {
		Activity cover = Robolectric.buildActivity(LoadAct.class).setup().get();
		// The network is cleared before the delay runs out, so the cover's later check sees no
		// active network.
		shadowOf((ConnectivityManager) cover.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		idle(1500);
		assertEquals("请检查网络后重试！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cover).getNextStartedActivity());
		assertTrue(cover.isFinishing());
	}

	@Test
	public void mainLoadsThePlugInAndSwitchesChannels() throws Exception {
		MainActivity main = AppRun.startMain();
		// The static modules on MainActivity are set during start-up: the offer module is an
		// OfImp, and the score module reports the activity switch open.
		assertTrue(MainActivity.offerModule instanceof OfImp);
		assertTrue(MainActivity.scoreModule.isActivityOpen());
		// Start-up leaves this asset under dex/assets in external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "dex/assets/offer_listview_top.png").exists());
		assertEquals("home", main.getTabHost().getCurrentTabTag());

		Activity video = AppRun.openTab(main, R.id.channel2, "video");
		assertTrue(video instanceof VideoActivity);
		assertEquals("video", main.getTabHost().getCurrentTabTag());
		// Selecting channel 2 turns its label text opaque white and swaps the channel backgrounds
		// between the pressed and plain drawables.
		assertEquals(0xffffffff, ((TextView) main.findViewById(R.id.textView2)).getCurrentTextColor());
		assertEquals(R.drawable.daohang_press, shadowOf(main.findViewById(R.id.channel2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.daohang, shadowOf(main.findViewById(R.id.channel1).getBackground()).getCreatedFromResId());
		assertTrue(AppRun.openTab(main, R.id.channel4, "more") instanceof MoreActivity);
		assertTrue(AppRun.openTab(main, R.id.channel1, "home") instanceof OuterMostFragment);
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		MainActivity main = AppRun.startMain();
		// Back opens a confirm dialog: its negative button only dismisses it and keeps main
		// running, while the positive one finishes main.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = (AlertDialog) AppRun.latestDialog();
		assertEquals("您真的要退出么？", shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(ask.isShowing());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) AppRun.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(main.isFinishing());
	}
}
