/*
 * Builds a full-screen offer list: a header bar with a back button, a title and the current point
 * total, above a list of offers read from the shared config and reordered by dividAds. Row taps
 * and the install and open flows post numbered messages to an OfferListViewHandler, which onCreate
 * creates before initlinearLayout hands it to the adapter. installApk starts the system installer
 * for a stored offer and registers an OInstallReceiver. When the matching package-added broadcast
 * arrives, the receiver marks the install record and calls openApk, which launches the app,
 * updates the same record and may add the offer's score; onDestroy unregisters any pending
 * receiver.
 */
package b.m.b.m;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.comm.BaseLinearLayout;
import b.comm.DateUtil;
import b.comm.FileUtil;
import b.comm.Mylog;
import b.m.b.m.d.e.TbAdInstall;
import b.m.b.m.d.s.TbAdInstallService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OfferListView extends BaseLinearLayout {
	private static final String tag = OfferListView.class.getSimpleName();
	/**
	 * Directory on external storage from which the header, icon and divider images are loaded; the
	 * path is fixed once, when the class is loaded.
	 */
	public static String assestFile = Environment.getExternalStorageDirectory().getPath() + "/dex/assets/";
	private OfferListViewHandler offerListViewHandler;
	private List<OfferAd> offerAds;
	private LinearLayout linearLayout;
	private OfferDetailDialog offerDetailDialog;
	private OfferListAdapter offerListAdapter;
	private String appName;
	private TextView titleText;
	private boolean taskOrScore = true;
	private OInstallReceiver oInstallReceiver;

	public OfferListView(Activity activity, Intent intent) {
		super(activity, intent);
		// Only a case-insensitive "false" turns the flag off; a missing extra or any other value,
		// such as "yes", leaves it true.
		String taskOrScoreString = intent.getStringExtra("taskOrScore");
		if (taskOrScoreString == null) {
			taskOrScore = true;
		} else if (taskOrScoreString.equalsIgnoreCase("true")) {
			taskOrScore = true;
		} else if (taskOrScoreString.equalsIgnoreCase("false")) {
			taskOrScore = false;
		}
		Mylog.d(tag, "taskOrScore=" + taskOrScore);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		offerListViewHandler = new OfferListViewHandler(this);

		// The config is initialised before the offer list is read, and before initlinearLayout
		// reads totalScore.
		MaliWapsConfig.init(getContext());
		offerAds = MaliWapsConfig.getOfferAdList(getContext());
		// The reordered list is what the adapter and the row click handler both index, so a row
		// position maps to the same offer in each.
		offerAds = dividAds(offerAds);
		// This fallback label stays when the app has no "app_name" string resource, because
		// getIdentifier returns 0 for a missing name.
		appName = "本软件";
		int app_name_id = getResources().getIdentifier("app_name", "string", getContext().getPackageName());
		if (app_name_id != 0) {
			appName = getResources().getString(app_name_id);
		}

		initlinearLayout();
		addView(linearLayout);

	}

	private void initlinearLayout() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density = dm.density;
		linearLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		linearLayout.setLayoutParams(linearParams);
		linearLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		// Header height is 60dp turned into pixels, e.g. density 2.0 gives 120px; the other dp
		// sizes below are scaled the same way.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (60 * density));
		relativeLayout.setLayoutParams(layoutParams);
		relativeLayout.setBackgroundDrawable(b.comm.AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile + "offer_listview_top.png"));
		ImageView offer_listview_go_back = new ImageView(getContext());
		RelativeLayout.LayoutParams goBackParams = new RelativeLayout.LayoutParams((int) (45 * density), (int) (45 * density));
		goBackParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		goBackParams.addRule(RelativeLayout.CENTER_VERTICAL);
		offer_listview_go_back.setLayoutParams(goBackParams);
		offer_listview_go_back.setImageDrawable(DrawableUtil.getSelectorNormal(getContext(), "go_back_normal.png", "go_back_press.png"));
		offer_listview_go_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		relativeLayout.addView(offer_listview_go_back);

		TextView offer_listview_title = new TextView(getContext());
		titleText = offer_listview_title;
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		offer_listview_title.setLayoutParams(titleParams);
		offer_listview_title.setText("精品推荐");
		offer_listview_title.setTextSize(20);
		offer_listview_title.setTextColor(Color.WHITE);
		relativeLayout.addView(offer_listview_title);

		LinearLayout linearLayout_top_right = new LinearLayout(getContext());
		RelativeLayout.LayoutParams linearLayout_top_right_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayout_top_right_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		linearLayout_top_right_params.addRule(RelativeLayout.CENTER_VERTICAL);
		linearLayout_top_right_params.setMargins(0, 0, 5, 0);
		linearLayout_top_right.setLayoutParams(linearLayout_top_right_params);
		linearLayout_top_right.setGravity(Gravity.CENTER_VERTICAL);
		ImageView offer_listview_icon = new ImageView(getContext());
		LinearLayout.LayoutParams lp_icon = new LinearLayout.LayoutParams((int) (25 * density), (int) (25 * density));
		offer_listview_icon.setLayoutParams(lp_icon);
		offer_listview_icon.setImageDrawable(b.comm.AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile + "offer_score_icon.png"));
		linearLayout_top_right.addView(offer_listview_icon);

		TextView offer_lsitview_score = new TextView(getContext());
		LinearLayout.LayoutParams lp_textover = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_textover.setMargins(0, 0, (int) (3 * density), 0);
		offer_lsitview_score.setLayoutParams(lp_textover);
		offer_lsitview_score.setTextColor(Color.parseColor("#80ffffff"));
		offer_lsitview_score.setTextSize(14);
		// A total of zero or less is shown as "0".
		if (MaliWapsConfig.totalScore <= 0) {
			offer_lsitview_score.setText("0");
		} else {
			offer_lsitview_score.setText(MaliWapsConfig.totalScore + "");
		}

		linearLayout_top_right.addView(offer_lsitview_score);
		relativeLayout.addView(linearLayout_top_right);

		linearLayout.addView(relativeLayout);

		ListView offer_listview_list_view = new ListView(getContext());
		LinearLayout.LayoutParams lp_list = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		offer_listview_list_view.setLayoutParams(lp_list);
		// A cache colour hint of 0 is transparent, so the grey background stays visible while the
		// list scrolls.
		offer_listview_list_view.setCacheColorHint(0);
		offer_listview_list_view.setBackgroundDrawable(null);
		offer_listview_list_view.setDivider(b.comm.AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile + "offer_dividler_hor.png"));
		offer_listview_list_view.setDividerHeight(1);
		offerListAdapter = new OfferListAdapter(getActivity(), offerAds, offerListViewHandler);
		offer_listview_list_view.setAdapter(offerListAdapter);
		offer_listview_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Message 99 carries the tapped OfferAd for the handler to act on.
				Message msg = new Message();
				msg.what = 99;
				msg.obj = offerAds.get(position);
				offerListViewHandler.sendMessage(msg);
				Mylog.i("ad", offerAds.get(position).getPackageName() + "^^^^^^^^^^^^^^^^" + position);
			}
		});

		linearLayout.addView(offer_listview_list_view);

		View view_bottom = new View(getContext());
		LinearLayout.LayoutParams viewLocalParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		view_bottom.setLayoutParams(viewLocalParams);
		view_bottom.setBackgroundDrawable(b.comm.AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile + "offer_dividler_hor.png"));
		linearLayout.addView(view_bottom);

	}

	/**
	 * Redraws the rows from the existing offerAds list; it does not reload offers from the config.
	 */
	public void refreshData() {
		if (offerListAdapter != null) {
			offerListAdapter.notifyDataSetChanged();
		}
	}

	public void setTitle(String title) {
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ConsoleUtil.appOfferOpenOfferTip(getContext());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver exists only after installApk has run, and clearing it afterwards stops a
		// second unregister, which Android rejects with an exception.
		if (oInstallReceiver != null) {
			getContext().unregisterReceiver(oInstallReceiver);
			oInstallReceiver = null;
		}
	}

	public void showOfferDetailDialog(OfferAd offerAd) {
		// Any open detail dialog is cancelled first, so at most one is tracked at a time.
		closeDialog();
		offerDetailDialog = new OfferDetailDialog(getActivity(), offerListViewHandler, offerAd);
		offerDetailDialog.show();
	}

	public void closeDialog() {
		if (offerDetailDialog != null) {
			offerDetailDialog.cancel();
			offerDetailDialog = null;
		}
	}

	/**
	 * Works from the OfferAd stored in a file named for adId, and does nothing when that file is
	 * missing or does not load.
	 */
	public void openApk(String adId) {

		String abOfferAdObjectFileName = ConfigUtil.getAbOfferAdObjectFileName(getContext(), adId);
		if (FileUtil.exits(abOfferAdObjectFileName)) {
			OfferAd offerAd = (OfferAd) FileUtil.loadFileToObject(abOfferAdObjectFileName);
			if (offerAd != null) {
				Mylog.d(tag, "openApk----adId=" + adId);
				// This one package is sent to openOuPeng, which opens a browser page, instead of
				// being started through its launch intent.
				if (offerAd.getPackageName().equals(OpenActivityUtil.OP_PACKAGE_NAME)) {
					OpenActivityUtil.openOuPeng(getActivity());
				} else {
					Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(offerAd.getPackageName());
					// The launch intent is null when the package is not installed or has no
					// launcher activity; the record below is still updated in that case.
					if (intent != null) {
						getActivity().startActivity(intent);
					}
				}
				
				// Message 101 is sent whether or not an app was actually started.
				Message msg=new Message();
				msg.what=101;
				offerListViewHandler.sendMessage(msg);
				TbAdInstallService tbAdInstallService = new TbAdInstallService(getContext(), ConfigUtil.getAbAdDbFileName(getContext()));

				boolean tmpHave=true;
				TbAdInstall tbAdInstall = tbAdInstallService.findByPackageName(offerAd.getPackageName());
				if (tbAdInstall == null) {
					tmpHave=false;
					tbAdInstall = new TbAdInstall();
					tbAdInstall.setName(offerAd.getTitle());
					tbAdInstall.setPackageName(offerAd.getPackageName());
				}

				// The record is marked installed and opened today, and its open count is set to 1.
				String currentDate = DateUtil.getToday();
				tbAdInstall.setHaveInstalled(1);
				if (offerAd.getAutoOpen() > 0) {
					tbAdInstall.setNeedAutoOpen(1);
				}
				tbAdInstall.setLastOpenTime(currentDate);
				tbAdInstall.setOpenTimes(1);

				// An existing row is merged; a record built just above is saved as a new row.
				if (tmpHave) {
					tbAdInstallService.merge(tbAdInstall);
				} else {
					tbAdInstallService.save(tbAdInstall);
				}
				// Points depend on the install time, which is set by the package-added handler; a
				// record created here in openApk has no install time set.
				if (DateUtil.isDateNowInMinutes(tbAdInstall.getInstallTime(), 30)) {
					// The config is reloaded before adding, so the stored total is used; the new
					// total is then saved and the award reported to the server.
					MaliWapsConfig.init(getContext());
					MaliWapsConfig.totalScore += offerAd.getScore();
					MaliWapsConfig.save(getContext());
					ConsoleUtil.addScoreToMaliServer(getContext(), offerAd.getScore(), 100, "selfAd");
				}
				Mylog.d(tag, "openApk-----------------tbAdInstall.getNeedAutoOpen=" + tbAdInstall.getNeedAutoOpen());
				Mylog.d(tag, "openApk-----------------tbAdInstall.getHaveInstalled=" + tbAdInstall.getHaveInstalled());
				// The database is closed only after all reads and writes for this call are done.
				tbAdInstallService.closeDb();
			}
		}
	}

	/**
	 * Puts every offer whose type is not 1 ahead of the type-1 offers, and sorts each group by APK
	 * size, smallest first. Example: [A type 1 5MB, B type 0 8MB, C type 0 3MB] gives [C, B, A].
	 * The sort is stable, so offers of equal size keep their input order, and an empty input
	 * returns an empty list.
	 */
	public static List<OfferAd> dividAds(List<OfferAd> ads) {
		List<OfferAd> adsN1 = new ArrayList<OfferAd>();
		List<OfferAd> adsN2 = new ArrayList<OfferAd>();
		for (OfferAd offerAd : ads) {
			if (offerAd.getAdType() == 1) {
				adsN2.add(offerAd);
			} else {
				adsN1.add(offerAd);
			}
		}

		Collections.sort(adsN1, new Comparator<OfferAd>() {
			@Override
			public int compare(OfferAd lhs, OfferAd rhs) {
				int result = lhs.getApkFileSize() - rhs.getApkFileSize();
				return result;
			}
		});

		Collections.sort(adsN2, new Comparator<OfferAd>() {
			@Override
			public int compare(OfferAd lhs, OfferAd rhs) {
				int result = lhs.getApkFileSize() - rhs.getApkFileSize();
				return result;
			}
		});

		adsN1.addAll(adsN2);
		return adsN1;
	}

	public void installApk(String adId, String apkFileName) {
		String abOfferAdObjectFileName = ConfigUtil.getAbOfferAdObjectFileName(getContext(), adId);
		if (FileUtil.exits(abOfferAdObjectFileName)) {
			Mylog.d(tag, "installApk----adId=" + adId);
			OfferAd offerAd = (OfferAd) FileUtil.loadFileToObject(abOfferAdObjectFileName);
			if (offerAd != null) {
				Mylog.d(tag, "installApk----fileName=" + apkFileName);
				// A local path is stored only the first time; after that the saved path wins, and
				// a later apkFileName argument is ignored.
				if (offerAd.getLocalApkFileName() == null || offerAd.getLocalApkFileName().length() == 0) {
					offerAd.setLocalApkFileName(apkFileName);
					FileUtil.saveObjectToFile(offerAd, abOfferAdObjectFileName);
				}
				// The installer is opened with an ACTION_VIEW intent that carries the APK MIME
				// type on a file URI.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(offerAd.getLocalApkFileName())), "application/vnd.android.package-archive");
				getActivity().startActivity(intent);

				// Any earlier receiver is unregistered before it is replaced, so only the most
				// recent offer is watched.
				if (oInstallReceiver != null) {
					getContext().unregisterReceiver(oInstallReceiver);
				}
				oInstallReceiver = new OInstallReceiver(offerAd);
				IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
				// PACKAGE_ADDED broadcasts carry a "package:" data URI, so the filter must declare
				// that scheme or it will never match.
				intentFilter.addDataScheme("package");
				getContext().registerReceiver(oInstallReceiver, intentFilter);

				TbAdInstallService tbAdInstallService = new TbAdInstallService(getContext(), ConfigUtil.getAbAdDbFileName(getContext()));

				TbAdInstall tbAdInstall = tbAdInstallService.findByPackageName(offerAd.getPackageName());

				Mylog.d(tag, "installApk---------1---------");
				// A new record starts as not installed, with no install or open time, so points
				// wait until the broadcast sets an install time; an existing record is left as it
				// is.
				if (tbAdInstall == null) {
					Mylog.d(tag, "installApk------2------------");
					tbAdInstall = new TbAdInstall();
					tbAdInstall.setName(offerAd.getTitle());
					tbAdInstall.setPackageName(offerAd.getPackageName());
					tbAdInstall.setHaveInstalled(0);
					tbAdInstall.setInstallTime(null);
					if (offerAd.getAutoOpen() > 0) {
						tbAdInstall.setNeedAutoOpen(1);
					}
					tbAdInstall.setLastOpenTime(null);
					tbAdInstall.setOpenTimes(0);
					tbAdInstallService.save(tbAdInstall);
				} else {
					Mylog.d(tag, "installApk-----3------------tbAdInstall.getNeedAutoOpen=" + tbAdInstall.getNeedAutoOpen());
					Mylog.d(tag, "installApk-----3------------tbAdInstall.getHaveInstalled=" + tbAdInstall.getHaveInstalled());
				}
				Mylog.d(tag, "installApk------4------------");
				tbAdInstallService.closeDb();
			}
		}
	}

	/**
	 * Tied to a single offer; it reacts only when the broadcast names that offer's package.
	 */
	private class OInstallReceiver extends BroadcastReceiver {
		private OfferAd offerAd;

		public OInstallReceiver(OfferAd offerAd) {
			this.offerAd = offerAd;
		}

		@Override
		public void onReceive(Context context, final Intent intent) {

			if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
				// The data string has the form "package:<name>", and substring(8) removes the
				// 8-character prefix, e.g. "package:com.example.app" becomes "com.example.app".
				String messageString = intent.getDataString().substring(8);
				if (offerAd != null && offerAd.getPackageName().equals(messageString)) {
					Message msg = new Message();

					// The download notification id is the ad id parsed as an int, so a non-numeric
					// id throws NumberFormatException here.
					DownloadNotification.clearNotification(Integer.parseInt(offerAd.getAdId()));

					// Message 111 carries the ad id of the package that was just installed.
					msg.what = 111;
					msg.obj = offerAd.getAdId();
					offerListViewHandler.sendMessage(msg);

					ConsoleUtil.adInstallEnd(context, messageString);
					TbAdInstallService tbAdInstallService = new TbAdInstallService(context, ConfigUtil.getAbAdDbFileName(context));

					boolean shouldMerge = true;
					TbAdInstall tbAdInstall = tbAdInstallService.findByPackageName(offerAd.getPackageName());
					if (tbAdInstall == null) {
						shouldMerge = false;
						tbAdInstall = new TbAdInstall();
						tbAdInstall.setName(offerAd.getTitle());
						tbAdInstall.setPackageName(offerAd.getPackageName());
					}

					String currentDate = DateUtil.getToday();
					// A reinstall keeps the first install's time, so it earns no points again.
					if (tbAdInstall.getHaveInstalled() != 1) {
						tbAdInstall.setInstallTime(currentDate);
					}
					tbAdInstall.setHaveInstalled(1);
					if (offerAd.getAutoOpen() > 0) {
						tbAdInstall.setNeedAutoOpen(1);
					}
					// Last-open time and open count are cleared here; openApk sets them again
					// straight afterwards.
					tbAdInstall.setLastOpenTime(null);
					tbAdInstall.setOpenTimes(0);
					if (shouldMerge) {
						tbAdInstallService.merge(tbAdInstall);
					} else {
						tbAdInstallService.save(tbAdInstall);
					}
					tbAdInstallService.closeDb();

					// The app is launched right away, and because the install time may have just
					// been set, the score check in openApk can pass at once.
					openApk(offerAd.getAdId());
				}
			}
		}
	}

}
