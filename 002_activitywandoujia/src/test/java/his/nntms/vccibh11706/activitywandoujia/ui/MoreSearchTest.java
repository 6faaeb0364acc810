/*
 * Covers the search tab and the more tab under Robolectric. A keyword search hands the matching
 * videos to the video list, and each of the four more entries picks the screen it opens. The tests
 * also check the article list, the article detail, the picture grid and the picture viewer once
 * each is started. Every screen after the tab is built by Robolectric from the intent the previous
 * tap started, so the tests follow the same chain of intents the app uses. setUp only starts main;
 * each test opens its own tab.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import static his.nntms.vccibh11706.activitywandoujia.AppRun.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import his.nntms.vccibh11706.activitywandoujia.AppRun;
import his.nntms.vccibh11706.activitywandoujia.R;
import his.nntms.vccibh11706.activitywandoujia.model.Article;
import his.nntms.vccibh11706.activitywandoujia.model.VideoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Search, the more tab, articles and pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSearchTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = AppRun.startMain();
	}

	/**
	 * Clicks entry position of the more list, takes the intent that click started and fails unless
	 * it names the expected class; returns the intent so callers can check extras or build the
	 * next screen from it.
	 */
	private Intent tapMore(MoreActivity more, int position, Class<?> opens) {
		((AdapterView<?>) more.findViewById(R.id.more_lv)).performItemClick(null, position, position);
		Intent intent = nextStarted();
		assertEquals(opens.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void aKeywordListsTheMatchingVideosAndAnEmptyOneIsRefused() {
		SearchActivity search = AppRun.openTab(main, R.id.channel3, "search");
		// With the keyword field empty, search is refused with a toast and starts nothing.
		search.findViewById(R.id.search_btn).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		((EditText) search.findViewById(R.id.search_key)).setText("旅行");
		// A keyword starts VideoActivity with the matching videos as info, the title bar switched
		// on through visible and the keyword as the title; this keyword matches two videos.
		search.findViewById(R.id.search_btn).performClick();
		Intent found = nextStarted();
		assertEquals(VideoActivity.class.getName(), found.getComponent().getClassName());
		List<?> videos = (List<?>) found.getSerializableExtra("info");
		assertEquals(2, videos.size());
		assertEquals("旅行纪录 山川", ((VideoInfo) videos.get(0)).getTitle());
		assertTrue(found.getBooleanExtra("visible", false));
		assertEquals("旅行", found.getStringExtra("title"));
	}

	@Test
	public void aCollectionOpensByItsType() {
		MoreActivity more = AppRun.openTab(main, R.id.channel4, "more");
		// The more list has four entries: 0 opens the picture grid, 1 the video list, 2 the
		// article list and 3 a single article detail, each carrying its data as extras.
		assertEquals(4, ((AdapterView<?>) more.findViewById(R.id.more_lv)).getAdapter().getCount());
		Intent pictures = tapMore(more, 0, ImgAct.class);
		assertEquals(4, ((List<?>) pictures.getSerializableExtra("info")).size());
		assertTrue(pictures.getBooleanExtra("visible", false));
		assertEquals("热门视频", tapMore(more, 1, VideoActivity.class).getStringExtra("title"));
		assertEquals(3, ((List<?>) tapMore(more, 2, ArticleAct.class).getSerializableExtra("info")).size());
		assertEquals("使用说明", ((Article) tapMore(more, 3, ArticleDetailAct.class).getSerializableExtra("info")).getTitle());
	}

	@Test
	public void theArticleListOpensADetailThatShowsThePage() {
		MoreActivity more = AppRun.openTab(main, R.id.channel4, "more");
		// The article list is built from the intent the more entry started, so it carries the
		// extras that turn its title bar on.
		ArticleAct list = Robolectric.buildActivity(ArticleAct.class, tapMore(more, 2, ArticleAct.class)).setup().get();
		assertEquals(View.VISIBLE, list.findViewById(R.id.articleact_titlelay).getVisibility());
		assertEquals("文章合集", ((TextView) list.findViewById(R.id.articleact_title)).getText().toString());
		((AdapterView<?>) list.findViewById(R.id.articleact_lv)).performItemClick(null, 2, 2);
		// The detail intent is taken before the back button finishes the list, and is used
		// afterwards to build the detail screen.
		Intent detailIntent = nextStarted();
		list.findViewById(R.id.articleact_back).performClick();
		assertTrue(list.isFinishing());

		ArticleDetailAct detail = Robolectric.buildActivity(ArticleDetailAct.class, detailIntent).setup().get();
		assertEquals("科技前沿", ((TextView) detail.findViewById(R.id.article_title)).getText().toString());
		WebView page = (WebView) detail.findViewById(R.id.articledetailact_wv);
		assertEquals("https://news.example.com/a/3.html", shadowOf(page).getLastLoadedUrl());
		// The detail has loaded the tapped article's page; a mailto link is handed to another app
		// instead of being loaded.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:desk@news.example.com");
		assertEquals("mailto:desk@news.example.com", nextStarted().getDataString());
		detail.findViewById(R.id.artdetail_back).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void thePictureGridOpensZoomablePicturesFromTheTappedOne() throws Exception {
		MoreActivity more = AppRun.openTab(main, R.id.channel4, "more");
		ImgAct grid = Robolectric.buildActivity(ImgAct.class, tapMore(more, 0, ImgAct.class)).setup().get();
		assertEquals(View.VISIBLE, grid.findViewById(R.id.imgact_title).getVisibility());
		((AdapterView<?>) grid.findViewById(R.id.imgact_gv)).performItemClick(null, 3, 3);
		// The viewer is built from the intent the grid tap started; after layout, it holds a pager
		// with all four pictures, opened at the tapped picture 3.
		ViewPagerActivity viewer = Robolectric.buildActivity(ViewPagerActivity.class, nextStarted()).setup().get();
		AppRun.layout(viewer);
		ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(R.id.viewpageract_ll)).getChildAt(0);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(3, pager.getCurrentItem());
		// The pager's first child is a zoomable PhotoView rather than a plain ImageView.
		assertTrue(pager.getChildAt(0) instanceof PhotoView);
		PhotoView picture = (PhotoView) pager.getChildAt(0);
		// The picture does not arrive at once, so the loop sleeps 50 ms and runs posted work, up
		// to 100 times (about five seconds), until a drawable is set.
		for (int wait = 0; wait < 100 && picture.getDrawable() == null; wait++) {
			Thread.sleep(50);
			AppRun.idle(0);
		}
		assertNotNull(picture.getDrawable());
		// The back buttons of the viewer and of the grid each finish their own screen.
		viewer.findViewById(R.id.viewpageract_back).performClick();
		assertTrue(viewer.isFinishing());
		grid.findViewById(R.id.imgact_back).performClick();
		assertTrue(grid.isFinishing());
	}
}
