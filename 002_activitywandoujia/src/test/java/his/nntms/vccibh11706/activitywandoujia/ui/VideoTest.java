/*
 * Exercises the video tab and the points gate before playback. setUp starts main and opens the
 * video tab, whose list holds five videos. A video plays at once when ServerConfig.isActiveOpen is
 * 0, when its title is in the unlocked list cached at VideoActivity.getVideoCachePath, or when the
 * canread preferences hold true under the package name. Otherwise a ScoreDialog shows stored and
 * needed points. Its VIP button either spends 30 points, records the unlock and sets canread, or
 * toasts a refusal or a failed spend.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import static his.nntms.vccibh11706.activitywandoujia.AppRun.idle;
import static his.nntms.vccibh11706.activitywandoujia.AppRun.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import b.adm.ServerConfig;

import his.nntms.vccibh11706.activitywandoujia.AppRun;
import his.nntms.vccibh11706.activitywandoujia.R;
import his.nntms.vccibh11706.activitywandoujia.alret.ScoreDialog;
import his.nntms.vccibh11706.activitywandoujia.model.VideoInfo;
import his.nntms.vccibh11706.activitywandoujia.utils.common.CacheStore;
import his.nntms.vccibh11706.activitywandoujia.vitamio.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The video tab, the player, the points gate and the score dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private MainActivity main;
	private VideoActivity video;

	@Before
	public void setUp() throws Exception {
		main = AppRun.startMain();
		video = AppRun.openTab(main, R.id.channel2, "video");
	}

	/**
	 * Clicks row position of the video list and runs posted work, so a started player intent or a
	 * shown dialog can be read right after.
	 */
	private void tap(int position) {
		((ListView) video.findViewById(R.id.video_lv)).performItemClick(null, position, position);
		idle(0);
	}

	/**
	 * Takes the next started intent, requires it to start VideoPlayer, and returns the id of the
	 * VideoInfo passed as info.
	 */
	private String playedId() {
		Intent play = nextStarted();
		assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
		return ((VideoInfo) play.getSerializableExtra("info")).getId();
	}

	/**
	 * Clicks the view showing the given text in the latest dialog's window, then runs the work
	 * that click posted.
	 */
	private void clickInDialog(String button) {
		AppRun.withText(AppRun.latestDialog().getWindow().getDecorView(), button).performClick();
		idle(0);
	}

	@Test
	public void theVideoTabListsTheVideosAndAHandedListGetsATitleBar() {
		// The tab's own list holds all five videos and hides its title bar; a list handed in
		// through extras shows one.
		assertEquals(5, ((ListView) video.findViewById(R.id.video_lv)).getAdapter().getCount());
		assertEquals(View.GONE, video.findViewById(R.id.videoact_titlelay).getVisibility());

		// Videos 3 and 4 are copied into an ArrayList so they can travel as a serializable extra.
		ArrayList<VideoInfo> found = new ArrayList<VideoInfo>(video.videos.subList(3, 5));
		Intent intent = new Intent(main, VideoActivity.class).putExtra("info", found).putExtra("visible", true).putExtra("title", "旅行");
		VideoActivity list = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, list.findViewById(R.id.videoact_titlelay).getVisibility());
		assertEquals("旅行", ((TextView) list.findViewById(R.id.video_title)).getText().toString());
		assertEquals(2, ((ListView) list.findViewById(R.id.video_lv)).getAdapter().getCount());
		list.findViewById(R.id.videoact_back).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void withTheSwitchOffAVideoPlaysAtOnceAtItsAddress() {
		// Set after setUp, so it replaces whatever start-up left; with the switch off, video 4
		// plays its address in the VideoView that is the content's first child.
		ServerConfig.isActiveOpen = 0;
		tap(4);
		Intent play = nextStarted();
		VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
		VideoView videoView = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://media.example.com/video/v5.mp4", shadowOf(videoView).getVideoURIString());
	}

	@Test
	public void anUnlockedVideoAndAVipVideoAfterVipPlayAtOnce() {
		// Video 1's title is written into the unlocked list, so it plays as v2; video 2 is not in
		// the list and stays gated until canread is set.
		CacheStore.writeObject(new ArrayList<String>(Arrays.asList("搞笑短片 第二集")), VideoActivity.getVideoCachePath(video));
		tap(1);
		assertEquals("v2", playedId());

		tap(2);
		assertNull(nextStarted());
		assertTrue(AppRun.latestDialog() instanceof ScoreDialog);
		// Setting canread under the package name lets every gated video through, as video 2 (v3)
		// shows.
		video.getSharedPreferences("canread", 0).edit().putBoolean(video.getPackageName(), true).commit();
		tap(2);
		assertEquals("v3", playedId());
	}

	@Test
	public void aLockedVideoShowsTheCurrentAndNeededPointsOrToastsAFailedAnswer() {
		// With 20 stored against 30 needed, the dialog shows both numbers and no player starts.
		AppRun.storeTotal(video, 20);
		tap(0);
		assertNull(nextStarted());
		assertNotNull(AppRun.withText(AppRun.latestDialog().getWindow().getDecorView(), "当前积分是：20，所需积分是：30分.感谢您对我们的支持！"));
		// The dialog uses the ordinary application window type, not a system overlay.
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, AppRun.latestDialog().getWindow().getAttributes().type);

		// A failed points update reported to PurchaseCallback toasts the failure text.
		new PurchaseCallback(video).upDataFailed("offline");
		idle(0);
		assertEquals("更新积分失败，稍后再试！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vipSpendsTheNeededPointsAndUnlocksTheVideo() {
		// With 100 stored, VIP takes 30 and leaves 70, adds video 1's title to the unlocked cache
		// and sets canread; the video then plays at once.
		AppRun.storeTotal(video, 100);
		tap(1);
		clickInDialog("获取VIP权限");
		assertEquals("恭喜，vip开通成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(AppRun.latestDialog().isShowing());
		assertEquals(70, AppRun.storedTotal(video));
		assertTrue(video.getSharedPreferences("canread", 0).getBoolean(video.getPackageName(), false));
		assertTrue(((List<?>) CacheStore.readObject(VideoActivity.getVideoCachePath(video))).contains("搞笑短片 第二集"));
		tap(1);
		assertEquals("v2", playedId());

		// The home tab's category that holds the video plays it at once too.
		main.findViewById(R.id.channel1).performClick();
		((ListView) HomeTest.page(main, 3).findViewById(R.id.listview_lay_lv)).performItemClick(null, 1, 1);
		idle(0);
		// Item 1 of home category 3 starts the same video, v2, with no dialog.
		assertEquals("v2", playedId());
	}

	@Test
	public void vipIsRefusedWithTooFewPointsAndToastsAFailedSpend() {
		// 20 is below the 30 needed, so VIP is refused with a toast, the dialog stays open and
		// nothing is spent.
		AppRun.storeTotal(video, 20);
		tap(3);
		clickInDialog("获取VIP权限");
		assertEquals("积分不足，先赚积分吧!", ShadowToast.getTextOfLatestToast());
		assertTrue(AppRun.latestDialog().isShowing());
		assertEquals(20, AppRun.storedTotal(video));

		AppRun.storeTotal(video, 100);
		tap(3);
		// Lowering the total to 10 between opening the dialog and pressing VIP gives the
		// failed-spend toast rather than the refusal; the total stays 10 and video 3 stays locked.
		AppRun.storeTotal(video, 10);
		clickInDialog("获取VIP权限");
		assertEquals("积分消费失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(10, AppRun.storedTotal(video));
		tap(3);
		assertNull(nextStarted());
	}
}
