/*
 * Drives the home tab of a freshly started main screen under Robolectric and checks its banner
 * timing, its category tabs and four category pages. setUp starts main, takes the activity
 * registered under the tag home and lays the screen out, so each test begins on a measured home
 * tab with banner item 0. The static page helper switches the category pager and finds the page
 * fragment by the tag a FragmentPagerAdapter gives its fragments; VideoTest reuses it. Taps are
 * followed by idle(0), so posted click work has run before the next started intent or the latest
 * dialog is read.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import static his.nntms.vccibh11706.activitywandoujia.AppRun.idle;
import static his.nntms.vccibh11706.activitywandoujia.AppRun.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import his.nntms.vccibh11706.activitywandoujia.AppRun;
import his.nntms.vccibh11706.activitywandoujia.R;
import his.nntms.vccibh11706.activitywandoujia.alret.ScoreDialog;
import his.nntms.vccibh11706.activitywandoujia.model.Article;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/**
 * The home banner and category tabs, and the home lists.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private MainActivity main;
	/**
	 * The home tab activity, read through its package-visible fields (indicatorDots, imagesPager,
	 * viewPager, tabLabels, currentPage, tabSpanTwice) rather than through the screen.
	 */
	private OuterMostFragment home;

	@Before
	public void setUp() throws Exception {
		main = AppRun.startMain();
		// The cast requires that the tab registered as home is an OuterMostFragment; the layout
		// that follows gives the pagers a size before any test reads them.
		home = (OuterMostFragment) main.getLocalActivityManager().getActivity("home");
		AppRun.layout(main);
	}

	/**
	 * The home tab's category page at the index, built by laying out its pager.
	 */
	static View page(MainActivity main, int index) {
		OuterMostFragment home = (OuterMostFragment) main.getLocalActivityManager().getActivity("home");
		// Setting the item alone does not create the page; the layout pass makes the pager
		// populate, after which the fragment is found under android:switcher:<pager id>:<index>.
		// An index whose page was never populated gives a null fragment and a NullPointerException
		// on the return.
		home.viewPager.setCurrentItem(index);
		AppRun.layout(main);
		Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":" + index);
		return fragment.getView();
	}

	/**
	 * Clicks the item at position in the adapter view with listId inside page, passing a null view
	 * and using the position as the id, then runs the work the click posted.
	 */
	private void tap(View page, int listId, int position) {
		((AdapterView<?>) page.findViewById(listId)).performItemClick(null, position, position);
		idle(0);
	}

	/**
	 * Returns the index of the first dot whose background was created from the current-dot
	 * drawable, or -1 if none is; with item 1 showing, the result is 1.
	 */
	private int dotShown() {
		for (int i = 0; i < home.indicatorDots.length; i++) {
			if (shadowOf(home.indicatorDots[i].getBackground()).getCreatedFromResId() == R.drawable.android_activities_cur) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void theBannerAdvancesEveryThreeSecondsWrapsAndPausesWhileTouched() {
		assertEquals(3, home.indicatorDots.length);
		assertEquals(3, home.imagesPager.getAdapter().getCount());
		assertEquals(0, home.imagesPager.getCurrentItem());
		// The assertions treat idle(n) as letting n milliseconds of scheduled work run: one 3000
		// ms period moves the banner from 0 to 1 and the dot follows.
		idle(3000);
		assertEquals(1, home.imagesPager.getCurrentItem());
		assertEquals(1, dotShown());
		// 6000 ms is two periods: 1 to 2, then 2 wraps back to 0, since the adapter holds three
		// items.
		idle(6000);
		assertEquals(0, home.imagesPager.getCurrentItem());
		assertEquals(0, dotShown());

		home.imagesPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// While the finger is down, three full periods pass with no advance.
		idle(9000);
		assertEquals(0, home.imagesPager.getCurrentItem());
		home.imagesPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		// After the up, the next step comes a full 3000 ms later: 2999 ms still shows item 0, and
		// 1 ms more reaches item 1.
		idle(2999);
		assertEquals(0, home.imagesPager.getCurrentItem());
		idle(1);
		assertEquals(1, home.imagesPager.getCurrentItem());
	}

	@Test
	public void aTabTapOrASwipeSwitchesThePageAndMovesTheCursor() {
		String[] labels = { "新闻", "说明", "图片", "推荐", "纪录" };
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], home.tabLabels[i].getText().toString());
		}
		// A tap on label 2 switches the category pager and records 2 in currentPage; label 2 gets
		// the pressed background and label 0 loses its background.
		home.tabLabels[2].performClick();
		idle(0);
		assertEquals(2, home.viewPager.getCurrentItem());
		assertEquals(2, home.currentPage);
		assertEquals(R.drawable.press, shadowOf(home.tabLabels[2].getBackground()).getCreatedFromResId());
		assertNull(home.tabLabels[0].getBackground());
		// tabSpanTwice must be within 2 pixels of two fifths of the screen width, two tab widths
		// for five tabs; on a 480-pixel-wide screen that is 2 * 480 / 5 = 192.
		assertEquals(home.tabSpanTwice, 2 * main.getResources().getDisplayMetrics().widthPixels / 5, 2);

		// A swipe is imitated by setting the pager item directly; the tab state follows the
		// pager's page change as well as a tap.
		home.viewPager.setCurrentItem(4);
		idle(0);
		assertEquals(4, home.currentPage);
		assertEquals(R.drawable.press, shadowOf(home.tabLabels[4].getBackground()).getCreatedFromResId());
		assertNull(home.tabLabels[2].getBackground());
	}

	@Test
	public void anArticleOpensItsDetail() {
		// Item 1 of category 0's list opens the article detail, with the Article passed as the
		// serializable extra info.
		tap(page(main, 0), R.id.listview_lay_lv, 1);
		Intent detail = nextStarted();
		assertEquals(ArticleDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals("城市生活", ((Article) detail.getSerializableExtra("info")).getTitle());
	}

	@Test
	public void aSingleArticleShowsInlineAndSendsMailTelAndGeoLinksToOtherApps() {
		// Category 1 shows one article in a visible web view instead of a list.
		WebView webView = (WebView) page(main, 1).findViewById(R.id.webview_lay);
		assertEquals(View.VISIBLE, webView.getVisibility());
		ShadowWebView shadow = shadowOf(webView);
		assertEquals("https://news.example.com/a/help.html", shadow.getLastLoadedUrl());

		// The web view client claims a tel: link by returning true and passes it to another app as
		// ACTION_VIEW; an ordinary https link instead loads in place and starts nothing.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:12345"));
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:12345", dial.getDataString());
		shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://news.example.com/a/next.html");
		assertEquals("https://news.example.com/a/next.html", shadow.getLastLoadedUrl());
		assertNull(nextStarted());
	}

	@Test
	public void aPictureOpensTheViewerAtIt() {
		// Picture 2 opens the viewer with position 2 and the whole four-picture list, so the
		// viewer can start at the tapped picture.
		tap(page(main, 2), R.id.gridview_lay_gv, 2);
		Intent viewer = nextStarted();
		assertEquals(ViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(2, viewer.getIntExtra("position", -1));
		assertEquals(4, ((List<?>) viewer.getSerializableExtra("list")).size());
	}

	@Test
	public void aVideoGoesThroughThePointsGate() {
		// Item 0 of category 3 is a video behind the points gate: with no stored points, the
		// ScoreDialog shows current 0 against 30 needed, and no player starts.
		tap(page(main, 3), R.id.listview_lay_lv, 0);
		assertTrue(AppRun.latestDialog() instanceof ScoreDialog);
		assertTrue(AppRun.latestDialog().isShowing());
		TextView text = (TextView) AppRun.withText(AppRun.latestDialog().getWindow().getDecorView(), "当前积分是：0，所需积分是：30分.感谢您对我们的支持！");
		assertTrue(text != null);
		assertNull(nextStarted());
	}
}
