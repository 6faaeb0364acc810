/*
 * Builds the home screen: a banner carousel of slide images with indicator dots, and below it a
 * tabbed ViewPager of content fragments, one per group of articles, images or videos loaded from
 * app.dat. onCreate sets up the banner from the loaded titles, then initPages counts the groups
 * and fills tabs and fragments, and only after that are the tab width and cursor offset computed,
 * since both divide by the group total. Carousel and tab behaviour is delegated to listener and
 * handler classes that receive this activity and read its package-visible fields.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import his.nntms.vccibh11706.activitywandoujia.R;
import his.nntms.vccibh11706.activitywandoujia.VideoApplication;
import his.nntms.vccibh11706.activitywandoujia.adapter.FragmentsAdapter;
import his.nntms.vccibh11706.activitywandoujia.model.Article;
import his.nntms.vccibh11706.activitywandoujia.model.ImageItem;
import his.nntms.vccibh11706.activitywandoujia.model.VideoInfo;
import his.nntms.vccibh11706.activitywandoujia.utils.AppDataStore;
import his.nntms.vccibh11706.activitywandoujia.utils.common.LogUtil;
import his.nntms.vccibh11706.activitywandoujia.widget.JazzyViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OuterMostFragment extends FragmentActivity {

	/**
	 * Static flag that MainActivity sets to true whenever the user changes channel.
	 */
	public static boolean needsRefresh = false;

	/******************* banner begin ***********************/
	protected Handler handler = null;
	JazzyViewPager imagesPager;
	ImageView[] indicatorDots;
	ImageView[] slideImages;
	private LinearLayout indicatorLayout;
	VideoApplication app;
	String[] titles;
	/********************** banner end **********************/

	ViewPager viewPager;
	ImageView cursorLine;

	SharedPreferences prefs;

	private ArrayList<Fragment> fragments;
	TextView[] tabLabels;

	private int cursorWidth;

	private Map<String, Object> sectionMap;
	List<Article> articles;
	List<VideoInfo> videos;
	List<ImageItem> images;
	List<List<Article>> articleGroups;
	List<List<VideoInfo>> videoGroups;
	List<List<ImageItem>> imageGroups;
	private Fragment[] pages;

	/**
	 * Width of one tab in pixels and its multiples, derived in onCreate from the screen width and
	 * totalItems.
	 */
	int tabSpan, tabSpanTwice, tabSpanThrice, tabSpanQuad;
	int currentPage = 0;
	/**
	 * Sum of all group counts, accumulated by initPages; it starts at zero and is only ever added
	 * to.
	 */
	int totalItems;
	private int[] tabIds = { R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3,
			R.id.tv_tab4, R.id.tv_tab5 };

	private int cursorOffset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outermostfragment);
		prefs = getSharedPreferences("sharefreFile", Context.MODE_PRIVATE);
		app = (VideoApplication) getApplication();

		// Bound to the main looper, so its messages are handled on the UI thread.
		handler = new SlideHandler(this, getMainLooper());

		LogUtil.log("test", "OuterMosFragment initData");
		sectionMap = AppDataStore.loadSections(this, "app.dat");
		titles = AppDataStore.loadTitles(this, "app.dat");
		imagesPager = (JazzyViewPager) findViewById(R.id.out_images_container);
		indicatorLayout = (LinearLayout) findViewById(R.id.out_images_indicator);

		// One dot and one slide image per title, so titles.length sets the carousel size; with one
		// title or none the dot row is hidden.
		indicatorDots = new ImageView[titles.length];
		if (titles.length <= 1) {
			indicatorLayout.setVisibility(View.GONE);
		}
		for (int i = 0; i < indicatorDots.length; i++) {
			ImageView iv = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// LayoutParams margins are raw pixels, so dots after the first sit 5 px apart
			// regardless of screen density.
			if (i != 0) {
				params.leftMargin = 5;
			}
			iv.setLayoutParams(params);
			indicatorDots[i] = iv;

			// The first dot starts as current to match setCurrentItem(0) below.
			if (i == 0) {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.android_activities_cur);
			} else {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.android_activities_bg);
			}
			indicatorLayout.addView(iv);
		}
		slideImages = new ImageView[titles.length];
		for (int i = 0; i < slideImages.length; i++) {
			ImageView imageView = new ImageView(this);
			// Only the views are created here; this method sets no image on them.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			slideImages[i] = imageView;
		}

		imagesPager.setCurrentItem(0);
		// Message 1 is posted for three seconds later; the adapter and listeners are attached
		// right after, before it can arrive.
		handler.sendEmptyMessageDelayed(1, 3000);
		imagesPager.setAdapter(new CarouselAdapter(this));
		imagesPager.setOnPageChangeListener(new CarouselPageListener(this));
		imagesPager.setOnTouchListener(new CarouselTouchListener(this));

		// Must run before the cursor arithmetic below because it fills totalItems; with zero
		// groups those divisions would throw.
		initPages();

		cursorLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// Taken from the layout params, so this is the declared width, not a measured one.
		cursorWidth = cursorLine.getLayoutParams().width;// 获取图片宽度
		Log.d("MainActivity", "cursor imageview width=" + cursorWidth);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;// 获取分辨率的宽度
		// Centres the cursor within one tab: a 720-pixel screen, 4 groups and a 60-pixel cursor
		// give (720 / 4 - 60) / 2 = 60, and tabSpan = 180.
		cursorOffset = (screenWidth / totalItems - cursorWidth) / 2;// 计算偏移量
		Log.i("MainActivity", "offset=" + cursorOffset);
		tabSpan = screenWidth / totalItems;
		tabSpanTwice = tabSpan * 2;
		tabSpanThrice = tabSpan * 3;
		tabSpanQuad = tabSpan * 4;
	}

	private void initPages() {
		tabLabels = new TextView[5];
		fragments = new ArrayList<Fragment>();
		// First pass only counts: key "1" holds article groups, "2" image groups, and any other
		// key is read as video groups.
		Iterator<String> keys = sectionMap.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			if (key.equals("1")) {
				articleGroups = (List<List<Article>>) sectionMap.get(key);
				totalItems += articleGroups.size();
			} else if (key.equals("2")) {
				imageGroups = (List<List<ImageItem>>) sectionMap.get(key);
				totalItems += imageGroups.size();
			} else {
				videoGroups = (List<List<VideoInfo>>) sectionMap.get(key);
				totalItems += videoGroups.size();
			}
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		System.out.println("************width=" + width);
		// Label size steps up with screen width: under 320 px it is 11, 320 to 479 gives 12, 480
		// to 719 gives 15, 720 and above 18; a 540-pixel screen gets 15.
		int labelTextSize = 11;
		if (width >= 320) {
			labelTextSize = 12;
		}
		if (width >= 480) {
			labelTextSize = 15;
		}
		if (width >= 720) {
			labelTextSize = 18;
		}
		pages = new Fragment[totalItems];
		int fragmentCount = 0;
		// Second pass walks the same unmodified map again, so groups come in the same order as in
		// the count, and tab and page order follow the map's key order.
		keys = sectionMap.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			if (key.equals("1")) {
				for (int i = 0; i < articleGroups.size(); i++) {
					// fragmentCount indexes both tabIds and tabLabels, which hold five entries, so
					// at most five groups fit in total; each group must be non-empty, because its
					// first item supplies the tab label.
					tabLabels[fragmentCount] = (TextView) findViewById(tabIds[fragmentCount]);
					articles = articleGroups.get(i);
					tabLabels[fragmentCount].setText(articles.get(0).getCategory());
					tabLabels[fragmentCount].setTextSize(labelTextSize);
					pages[fragmentCount] = ContentFragment.newInstance(1, articles);
					fragments.add(pages[fragmentCount]);
					// The listener receives the index before the post-increment, so tab N maps to
					// fragment N.
					tabLabels[fragmentCount].setOnClickListener(new TabClickListener(this, fragmentCount++));
				}
			} else if (key.equals("2")) {
				for (int i = 0; i < imageGroups.size(); i++) {
					tabLabels[fragmentCount] = (TextView) findViewById(tabIds[fragmentCount]);
					images = imageGroups.get(i);
					tabLabels[fragmentCount].setText(images.get(0).getCategory());
					tabLabels[fragmentCount].setTextSize(labelTextSize);
					pages[fragmentCount] = ContentFragment.newInstance(2, images);
					fragments.add(pages[fragmentCount]);
					tabLabels[fragmentCount].setOnClickListener(new TabClickListener(this, fragmentCount++));
				}
			} else {
				for (int i = 0; i < videoGroups.size(); i++) {
					tabLabels[fragmentCount] = (TextView) findViewById(tabIds[fragmentCount]);
					videos = videoGroups.get(i);
					tabLabels[fragmentCount].setText(videos.get(0).getCategory());
					tabLabels[fragmentCount].setTextSize(labelTextSize);
					pages[fragmentCount] = ContentFragment.newInstance(3, videos);
					fragments.add(pages[fragmentCount]);
					tabLabels[fragmentCount].setOnClickListener(new TabClickListener(this, fragmentCount++));
				}
			}
		}

		// Tab views left without a group are hidden, so exactly as many tabs show as there are
		// fragments.
		for (int i = fragmentCount; i < 5; i++) {
			tabLabels[i] = (TextView) findViewById(tabIds[i]);
			tabLabels[i].setVisibility(View.GONE);
		}

		// The first tab starts pressed to match the pager opening on item 0; this needs at least
		// one group.
		tabLabels[0].setBackgroundResource(R.drawable.press);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	// Highlights the indicator dot at the given index and resets the others.
	static void selectIndicator(OuterMostFragment fragment, int index) {
		// An index outside the dot range leaves every dot in the unselected state.
		for (int i = 0; i < fragment.indicatorDots.length; i++) {
			if (i == index) {
				fragment.indicatorDots[i].setBackgroundResource(R.drawable.android_activities_cur);
			} else {
				fragment.indicatorDots[i].setBackgroundResource(R.drawable.android_activities_bg);
			}
		}
	}

	DialogInterface.OnKeyListener keyListener = new CarouselKeyListener(this);
}
