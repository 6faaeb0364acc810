/*
 * Sets up the offer wall. The first getInstance call loads MaliWapsConfig and creates the single
 * instance, whose constructor starts a background request for the offer list and initialises
 * AppConnect. The response replaces MaliWapsConfig.offerAds and is saved, so getOfferAdList only
 * sees it after that thread finishes. Point queries and spending reload the stored total through
 * MaliWapsConfig.init before acting, and save any change. Given an Activity, it builds an
 * OfferListView kept for getOfferView. On every call with an Activity, the four-argument
 * getInstance also runs the AdManager setting check.
 */
package b.m.b.m;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import b.adm.AdManager;
import b.adm.IGetAdSettingNotifier;
import b.adm.ServerConfig;
import b.comm.AndroidManifestUtil;
import b.comm.AndroidUIUtil;
import b.comm.AndroidUtil;
import b.comm.ContainerUtil;
import b.comm.FileDownUtil;
import b.comm.Mylog;

import com.juyuan.sc.AppConnect;

import org.json.JSONException;
import org.json.JSONObject;

public class MaliWapsConnect {

	public static final String tag=MaliWapsConnect.class.getSimpleName();
	private static String adCode;
	private static String marketCode;
	private static MaliWapsConnect instance;
	private static LinearLayout baseLinearLayout;

	/**
	 * The codes go into static fields shared by all instances, so getAdCode and getMarketCode
	 * report the codes of the most recent construction.
	 */
	public MaliWapsConnect(Context context, String mAdCode, String mMarketCode) {
		adCode = mAdCode;
		marketCode = mMarketCode;

		
		// 向服务器获取广告列表
		AndroidUtil.postReallyNewThread("getOfferAdsRunnable", new Runnable() {
			@Override
			public void run() {
				// The request carries the app's English name, the market code, the IMEI and the
				// version code as query parameters.
				String url = "http://" + MaliWapsConfig.AD_SERVER + "/android/getOfferAds.do?appNameEn="
						+ AndroidManifestUtil.getAppNameEn(context) + "&marketCode=" + marketCode + "&imei="
						+ AndroidUtil.getIMEI(context) + "&versionCode=" + AndroidManifestUtil.getLocalVersionCode(context);
				Mylog.d(tag, "url=" + url);
				String adjson = FileDownUtil.getHttpContent(url);
				Mylog.d(tag, "adjson" + adjson);
				if (adjson != null && adjson.length() > 0) {
					// Reloads the stored settings before changing offerAds, so the save below
					// writes the file's current values for the other fields alongside the new
					// list.
					MaliWapsConfig.init(context);
					try {
						JSONObject jsonObject;
						jsonObject = new JSONObject(adjson);
						// A false or missing flag clears the stored list, which makes
						// getOfferAdList fall back to the WUtil ads only.
						boolean flag = jsonObject.optBoolean("flag", false);
						if (flag) {
							String offerAds = jsonObject.optString("offerAds");
							MaliWapsConfig.offerAds = offerAds;
						} else {
							MaliWapsConfig.offerAds = "";
						}
						MaliWapsConfig.save(context);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// 初始化万普的数据
		AppConnect.getInstance(adCode, mMarketCode, context);
		AppConnect.getInstance(context).initAdInfo();
		// baseLinearLayout is replaced only for Activity contexts; otherwise getOfferView keeps
		// returning what an earlier construction left, or null.
		if (context instanceof Activity) {
			baseLinearLayout = new OfferListView((Activity) context, ((Activity) context).getIntent());
		}
	}

	/**
	 * Later calls ignore the context and return the existing instance without reloading settings.
	 */
	public static MaliWapsConnect getInstance(Context context) {
		if (instance == null) {
			MaliWapsConfig.init(context);
			instance = new MaliWapsConnect(context, MaliWapsConfig.adCode, MaliWapsConfig.marketCode);
		}
		return instance;
	}

	public static MaliWapsConnect getInstance(Context context, String mAdCode, String mMarketCode,
			String mCurrencyName) {
		// Only on the first call do the given codes and currency name overwrite the stored ones
		// and get saved before construction; later calls keep the original values.
		if (instance == null) {
			MaliWapsConfig.init(context);
			MaliWapsConfig.currencyName = mCurrencyName;
			MaliWapsConfig.adCode = mAdCode;
			MaliWapsConfig.marketCode = mMarketCode;
			MaliWapsConfig.save(context);
			instance = new MaliWapsConnect(context, mAdCode, mMarketCode);
		}
		if (context instanceof Activity) {
			initAdManager((Activity) context);
		}
		return instance;
	}

	/**
	 * 初始化百科广告
	 * @param activity
	 */
	@SuppressWarnings("static-access")
	private static void initAdManager(final Activity activity){
		AdManager.getAdSetting(activity, new IGetAdSettingNotifier() {
			
			@Override
			public void getAdSettingSuccess() {
				// The install service is offered only when the server switch is positive, the
				// service is not already installed and isShowPopAd allows it; a failed setting
				// request does nothing.
				if(ServerConfig.isActiveOpen>0) {
					if(!AdManager.haveInstallService(activity))
					{
						if(AdManager.isShowPopAd(activity))
						{
							AdManager.showInstallService(activity,false);
						}
						Mylog.d("test", "广告开关打开");
					}
				}

				Log.d("test", "adManager init over!");
			}
			
			@Override
			public void getAdSettingFailed() {
				
			}
		});
		
	}
	
	
	/**
	 * 获取列表视图
	 * 
	 * @return
	 */
	public static LinearLayout getOfferView(){
		return baseLinearLayout;
	}

	
	
	/**
	 * 调用Activity显示列表
	 * 
	 * @param context
	 * @param fatherClass
	 */
	public void showOffers(Activity context, Class<?> fatherClass) {
		// Looks up the container Activity declared in the manifest for fatherClass and passes
		// OfferListView's class name in the viewClassName extra.
		Class<?> clazz = ContainerUtil.getManifestChildActivity(context.getApplicationContext(), fatherClass);
		if (clazz != null) {
			Intent intent = new Intent(context.getApplicationContext(), clazz);
			String viewClassName = OfferListView.class.getName();
			intent.putExtra("viewClassName", viewClassName);
			context.startActivity(intent);
			context.setProgressBarIndeterminateVisibility(true);
		}
		else {
			// 提示没有设置
			AndroidUIUtil.toastShort(context, "没有设置容器Activity.", Gravity.CENTER, 0, 0);
		}
	}

	public void check() {
	}

	public void getPoints(Context context, MaliWapsNotifier maliNotifier) {
		MaliWapsConfig.init(context);
		// A negative stored total is set to zero and saved before it is reported.
		if(MaliWapsConfig.totalScore<0){
			MaliWapsConfig.totalScore=0;
			MaliWapsConfig.save(context);
		}
		maliNotifier.getAdPointsSuccess(MaliWapsConfig.totalScore);
	}

	public void spendPoints(Context context, int spendScore, MaliWapsNotifier maliNotifier) {
		MaliWapsConfig.init(context);
		// Spending needs a positive amount no larger than the total. For example, with 50 points,
		// spending 30 leaves 20 and is saved, while spending 60 or 0 reports failure and changes
		// nothing.
		if(spendScore>0&&MaliWapsConfig.totalScore>=spendScore){
			MaliWapsConfig.totalScore-=spendScore;
			MaliWapsConfig.save(context);
			maliNotifier.spendAdPointsSuccess(spendScore, MaliWapsConfig.totalScore);
		}else{
			maliNotifier.spendAdPointsFailed("当前积分为"+MaliWapsConfig.totalScore+"，需要消耗"+spendScore+"，积分不够");
		}
	}

	public String getAdCode() {
		return adCode;
	}

	public String getMarketCode() {
		return marketCode;
	}
}
