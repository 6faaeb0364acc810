/*
 * Hosts the app's four-tab shell: a TabHost whose tabs launch the home, video, search and more
 * activities, driven by a custom bottom bar of four channel layouts. At creation it sets the log
 * level from manifest meta-data, loads offer and score modules from a plugin dex into static
 * fields that other screens reach, and builds the tabs and bar views. A channel click restyles the
 * bar, animates the outgoing and incoming tab views, and records the selected channel id. The back
 * key is consumed entirely and opens an exit confirmation dialog instead.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import dalvik.system.DexClassLoader;

import app.dex.DexUpdater;

import f.t.i.OfItf;
import f.t.i.ScItf;

import his.nntms.vccibh11706.activitywandoujia.R;
import his.nntms.vccibh11706.activitywandoujia.alret.ThemeUtils;
import his.nntms.vccibh11706.activitywandoujia.utils.common.LogUtil;

public class MainActivity extends TabActivity implements View.OnClickListener {

	static final String TAG = MainActivity.class.getSimpleName();
	TabHost tabHost;

	public static String homeTag = "home";
	public static String videoTag = "video";
	/**
	 * Set to true the first time the user moves to a different channel and never reset in this
	 * class.
	 */
	public static boolean hasSwitched = false;
	public static String searchTag = "search";
	public static String moreTag = "more";
	final static int whiteColor = Color.parseColor("#ffffff");
	final static int greyColor = Color.parseColor("#cccccc");

	/**
	 * Set by VideoActivity.onCreate; being static, it keeps its value across activity instances
	 * within the process.
	 */
	public static boolean videoVisited = false;

	/**
	 * Static so other screens, such as VideoActivity.requestUnlock, can reach the module; it stays
	 * null if plugin loading fails, and keeps any earlier value because it is only assigned on
	 * success.
	 */
	public static OfItf offerModule;
	public static ScItf scoreModule;

	private Animation leftInAnim;
	private Animation leftOutAnim;
	private Animation rightInAnim;
	private Animation rightOutAnim;

	ImageView homeIcon, videoIcon, searchIcon, moreIcon;
	TextView homeLabel, videoLabel, searchLabel, moreLabel;
	Intent homeIntent, videoIntent, searchIntent, moreIntent;
	LinearLayout homeChannel, videoChannel, searchChannel, moreChannel;
	TextView mainTitle;
	String currentTitle;
	TextView titleView;

	final Runnable delayedTask = new MainTitleRunnable(this);
	/**
	 * Holds the view id of the highlighted channel, starting at the home channel to match the
	 * pressed background set in onCreate; onClick compares it with the clicked view's id.
	 */
	int selectedChannel = R.id.channel1;

	public final Activity asActivity() {
		return MainActivity.this;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back-key event returns true, so the default back handling never runs; only the
		// first, non-repeated ACTION_DOWN shows the dialog, which keeps a held key or the matching
		// ACTION_UP from opening extra dialogs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				DialogInterface.OnClickListener exitDialogClick = new MainExitListener(
						this);
				DialogInterface.OnClickListener cancelExitDialogClick = new MainCancelListener(
						this);
				AlertDialog.Builder ddExit = new AlertDialog.Builder(this);
				ddExit.setTitle("温馨提示");
				ddExit.setMessage("您真的要退出么？");
				ddExit.setPositiveButton("退出", exitDialogClick);
				ddExit.setNegativeButton("再看一会", cancelExitDialogClick);
				ddExit.create().show();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	DialogInterface.OnKeyListener keyListener = new MainKeyListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The framework requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// The meta-data value "debug" enables level 0 logging; any other value, or none
		// (defaulting to "release"), logs from INFO up.
		String dev_mode = ThemeUtils.getMetaDataString(this, "dev_mode", "release");
		if(dev_mode.equals("debug")){
			LogUtil.setLevel(0);//debug mode
		}else{
			LogUtil.setLevel(Log.INFO);//release mode
		}
		// The dex file is prepared before the class loader is built from it; the classes are then
		// loaded by name, instantiated and cast to the OfItf and ScItf interfaces.
		pluginLoader = new DexUpdater(this);
		pluginLoader.prepareDexFile();
		DexClassLoader cl = pluginLoader.loadClassLoader(false);
		// Each failure is only logged and onCreate carries on; if the score class fails after the
		// offer class succeeded, offerModule is set while scoreModule is not.
		try {
			Class<?> offer = cl.loadClass("app.offerwall.OfImp");
			offerModule = (OfItf) offer.newInstance();
			Class<?> score = cl.loadClass("app.offerwall.ScImp");
			scoreModule = (ScItf) score.newInstance();
		} catch (InstantiationException e) {
			LogUtil.log("test", "InstantiationException");
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			LogUtil.log("test", "IllegalAccessException");
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			LogUtil.log("test", "ClassNotFoundException");
			e.printStackTrace();
		}
		// Only the offer module is initialised here, with this activity, an app id, the
		// market_code meta-data (default "myapk") and a label string.
		if (offerModule == null) {
			LogUtil.log("test", "ofitf is null");
		} else {
			offerModule.io(this, "YOUR_OFFER_APP_ID", ThemeUtils.getMetaDataString(this, "market_code", "myapk"), "积分");
		}
		
		leftInAnim = AnimationUtils.loadAnimation(this, R.anim.left_in);
		leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.left_out);
		rightInAnim = AnimationUtils.loadAnimation(this, R.anim.right_in);
		rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.right_out);

		homeIntent = new Intent(this, OuterMostFragment.class);
		videoIntent = new Intent(this, VideoActivity.class);
		searchIntent = new Intent(this, SearchActivity.class);
		moreIntent = new Intent(this, MoreActivity.class);

		// These tags are the keys onClick passes to setCurrentTabByTag.
		tabHost = getTabHost();
		tabHost.addTab(createTab(homeTag, R.string.category_home, homeIntent));
		tabHost.addTab(createTab(videoTag, R.string.category_video, videoIntent));
		tabHost.addTab(createTab(searchTag, R.string.category_search, searchIntent));
		tabHost.addTab(createTab(moreTag, R.string.category_more, moreIntent));

		homeIcon = (ImageView) findViewById(R.id.imageView1);
		videoIcon = (ImageView) findViewById(R.id.imageView2);
		searchIcon = (ImageView) findViewById(R.id.imageView3);
		moreIcon = (ImageView) findViewById(R.id.imageView4);

		// Home starts with the pressed background, which must agree with the initial
		// selectedChannel.
		homeChannel = (LinearLayout) findViewById(R.id.channel1);
		homeChannel.setOnClickListener(this);
		homeChannel.setBackgroundResource(R.drawable.daohang_press);
		videoChannel = (LinearLayout) findViewById(R.id.channel2);
		videoChannel.setOnClickListener(this);
		searchChannel = (LinearLayout) findViewById(R.id.channel3);
		searchChannel.setOnClickListener(this);
		moreChannel = (LinearLayout) findViewById(R.id.channel4);
		moreChannel.setOnClickListener(this);

		homeLabel = (TextView) findViewById(R.id.textView1);
		videoLabel = (TextView) findViewById(R.id.textView2);
		searchLabel = (TextView) findViewById(R.id.textView3);
		moreLabel = (TextView) findViewById(R.id.textView4);

		mainTitle = (TextView) findViewById(R.id.main_title);
	}

	@Override
	public void onClick(View view) {
		// A click on the channel already selected does nothing; any real switch flags the home
		// screen for refresh.
		if (selectedChannel != view.getId()) {
			OuterMostFragment.needsRefresh = true;
			if (!hasSwitched)
				hasSwitched = true;

			// All four channels are reset to the unselected look first, so the switch below only
			// has to highlight the target.
			homeIcon.setImageResource(R.drawable.bottom_zhuye);
			homeChannel.setBackgroundResource(R.drawable.daohang);
			videoIcon.setImageResource(R.drawable.bottom_video);
			videoChannel.setBackgroundResource(R.drawable.daohang);
			searchIcon.setImageResource(R.drawable.bottom_search);
			searchChannel.setBackgroundResource(R.drawable.daohang);
			moreIcon.setImageResource(R.drawable.bottom_more);
			moreChannel.setBackgroundResource(R.drawable.daohang);
			homeLabel.setTextColor(greyColor);
			videoLabel.setTextColor(greyColor);
			searchLabel.setTextColor(greyColor);
			moreLabel.setTextColor(greyColor);

			int targetId = view.getId();
			// Direction comes from comparing generated resource ids, so it follows their numeric
			// order: a larger target id uses the left animation pair, otherwise the right pair is
			// used.
			boolean leftOut = selectedChannel < targetId;

			// The outgoing animation starts on the current view before the tab switch, and the
			// incoming one on the new current view after it.
			if (leftOut)
				tabHost.getCurrentView().startAnimation(leftOutAnim);
			else
				tabHost.getCurrentView().startAnimation(rightOutAnim);

			switch (targetId) {
			case R.id.channel1:
				tabHost.setCurrentTabByTag(homeTag);
				homeChannel.setBackgroundResource(R.drawable.daohang_press);
				homeLabel.setTextColor(whiteColor);
				break;
			case R.id.channel2:
				tabHost.setCurrentTabByTag(videoTag);
				videoChannel.setBackgroundResource(R.drawable.daohang_press);
				videoLabel.setTextColor(whiteColor);
				break;
			case R.id.channel3:
				tabHost.setCurrentTabByTag(searchTag);
				searchChannel.setBackgroundResource(R.drawable.daohang_press);
				searchLabel.setTextColor(whiteColor);
				break;
			case R.id.channel4:
				tabHost.setCurrentTabByTag(moreTag);
				moreChannel.setBackgroundResource(R.drawable.daohang_press);
				moreLabel.setTextColor(whiteColor);
				break;
			}

			if (leftOut)
				tabHost.getCurrentView().startAnimation(leftInAnim);
			else
				tabHost.getCurrentView().startAnimation(rightInAnim);

			// Stored last so the next click compares against the channel now shown.
			selectedChannel = targetId;
		}
	}

	private TabHost.TabSpec createTab(String tag, int labelId, Intent intent) {
		// Every tab shares the same indicator icon; the label comes from the string resource and
		// the content is the intent's activity, hosted inside the tab.
		return tabHost.newTabSpec(tag).setIndicator(getString(labelId), getResources().getDrawable(R.drawable.icon)).setContent(intent);
	}

	public static DexUpdater pluginLoader;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
