/*
 * Reports offer-wall points and ad install progress to a remote HTTP server. Each public method
 * returns at once after handing a named Runnable to AndroidUtil.postReallyNewThread. The Runnable
 * builds a GET query from the app's English name, the market code, the IMEI and call-specific
 * values, and fetches it with FileDownUtil.getHttpContent. Only getPoints and
 * spendScoreToMaliServer read the reply, a JSON object whose "flag" and "totalScore" fields decide
 * which MaliWapsNotifier callback fires; the other methods discard it. MaliWapsConfig.marketCode
 * is shared static state that most methods refresh with MaliWapsConfig.init before reading.
 */
package b.m.b.m;

import android.content.Context;
import android.os.Build;

import b.comm.AndroidManifestUtil;
import b.comm.AndroidUtil;
import b.comm.FileDownUtil;
import b.comm.Mylog;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsoleUtil {
	private static final String tag = ConsoleUtil.class.getSimpleName();

	/**
	 * 错误原因说明：连接错误
	 */
	private static String ERROR_NOTCONNECTED_OR_TIMEOUT = "网络不通或访问超时";

	/**
	 * 错误原因说明：连接错误或余额不足
	 */
	private static String ERROR_NOTCONNECTED_OR_AMOUNT_NOT_ENOUGH = "网络不通或余额不足";

	/**
	 * Queries the total points for adCode in the given marketCode. The result arrives later
	 * through maliNotifier, from inside the Runnable, so nothing is known when this method
	 * returns. maliNotifier is used without a null check here, so it must be non-null.
	 */
	public static void getPoints(final Context context, final MaliWapsNotifier maliNotifier, final int adId, final String adCode, final String marketCode) {
		AndroidUtil.postReallyNewThread("getScoreFromMaliServerRunnable", new Runnable() {
			public void run() {
				String url="http://www.adserver.example/android/mali/getAppOfferScore.do?appNameEn="+adCode+"&marketCode="+marketCode+"&imei="+AndroidUtil.getIMEI(context);
				Mylog.d(tag, "url="+url);
				String adjson=FileDownUtil.getHttpContent(url);
				Mylog.d(tag, "adjson"+adjson);
				// Each of these goes to getAdPointsFailed: a null or empty reply, a "flag" that is
				// false or missing, or malformed JSON. Only a true flag reports success, and
				// totalScore defaults to 0 when absent.
				if(adjson!=null && adjson.length()>0){
					try {
						JSONObject jsonObject=new JSONObject(adjson);
						boolean flag=jsonObject.optBoolean("flag", false);
						if(flag){
							int totalScore=jsonObject.optInt("totalScore", 0);
							maliNotifier.getAdPointsSuccess(totalScore);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				maliNotifier.getAdPointsFailed(ERROR_NOTCONNECTED_OR_TIMEOUT);
				return;
			}
		});
	}

	/**
	 * The reply is ignored, so the caller gets no sign of whether the score was added. marketCode
	 * is read from MaliWapsConfig without calling init, so init must already have run for it to be
	 * set.
	 */
	public static void addScoreToMaliServer(final Context context, final int addScore, final int adId, final String adCode) {
		AndroidUtil.postReallyNewThread("addScoreToMaliServerRunnable", new Runnable() {
			public void run() {
				String url="http://www.adserver.example/android/mali/addAppOfferScore.do?appNameEn="+AndroidManifestUtil.getAppNameEn(context)+"&marketCode="+MaliWapsConfig.marketCode+"&imei="+AndroidUtil.getIMEI(context)+"&score="+addScore+"&adId="+adId+"&adCode="+adCode;
				FileDownUtil.getHttpContent(url);
			}
		});
	}

	/**
	 * Handles the reply the same way as getPoints, but maliNotifier may be null here: both
	 * callbacks are guarded, so a null notifier just drops the outcome. Success passes back the
	 * spent amount and the server's new total. Like addScoreToMaliServer, this reads marketCode
	 * without calling init.
	 */
	public static void spendScoreToMaliServer(final Context context, final MaliWapsNotifier maliNotifier, final int spendScore) {
		AndroidUtil.postReallyNewThread("spendScoreToMaliServerRunnable", new Runnable() {
			public void run() {
				String url="http://www.adserver.example/android/mali/spendAppOfferScore.do?appNameEn="+AndroidManifestUtil.getAppNameEn(context)+"&marketCode="+MaliWapsConfig.marketCode+"&imei="+AndroidUtil.getIMEI(context)+"&score="+spendScore;
				Mylog.d(tag, "url="+url);
				String adjson=FileDownUtil.getHttpContent(url);
				Mylog.d(tag, "adjson"+adjson);
				if(adjson!=null && adjson.length()>0){
					try {
						JSONObject jsonObject=new JSONObject(adjson);
						boolean flag=jsonObject.optBoolean("flag", false);
						if(flag){
							int totalScore=jsonObject.optInt("totalScore", 0);
							if(maliNotifier!=null){
								maliNotifier.spendAdPointsSuccess(spendScore, totalScore);
							}
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if(maliNotifier!=null){
					maliNotifier.spendAdPointsFailed("网络不通或系统错误");
				}
				return;
			}
		});
	}
	
	public static void appOfferOpenOfferTip(final Context context) {
		AndroidUtil.postReallyNewThread("appOfferOpenOfferTipRunnable", new Runnable() {
			public void run() {
				// init runs inside the worker before marketCode is read, so the code is set even
				// if nothing called init earlier. Each report method below follows the same order.
				MaliWapsConfig.init(context);
				String url="http://www.adserver.example/android/appOfferOpenOfferTip.do?appNameEn="+AndroidManifestUtil.getAppNameEn(context)+"&marketCode="+MaliWapsConfig.marketCode+"&imei="+AndroidUtil.getIMEI(context)+"&versionCode="+AndroidManifestUtil.getLocalVersionCode(context);
				FileDownUtil.getHttpContent(url);
			}
		});
	}
	
	public static void appOfferOpenActive(final Context context) {
		AndroidUtil.postReallyNewThread("appOfferOpenActiveRunnable", new Runnable() {
			public void run() {
				MaliWapsConfig.init(context);
				String url="http://www.adserver.example/android/appOfferOpenActive.do?appNameEn="+AndroidManifestUtil.getAppNameEn(context)+"&marketCode="+MaliWapsConfig.marketCode+"&imei="+AndroidUtil.getIMEI(context)+"&versionCode="+AndroidManifestUtil.getLocalVersionCode(context);
				FileDownUtil.getHttpContent(url);
			}
		});
	}
	
	public static void appOfferOpenActiveSucc(final Context context) {
		AndroidUtil.postReallyNewThread("appOfferOpenActiveSuccRunnable", new Runnable() {
			public void run() {
				MaliWapsConfig.init(context);
				String url="http://www.adserver.example/android/appOfferOpenActiveSucc.do?appNameEn="+AndroidManifestUtil.getAppNameEn(context)+"&marketCode="+MaliWapsConfig.marketCode+"&imei="+AndroidUtil.getIMEI(context)+"&versionCode="+AndroidManifestUtil.getLocalVersionCode(context);
				FileDownUtil.getHttpContent(url);
			}
		});
	}
	
	public static void adDownBegin(final Context context,final String adPackageName) {
		AndroidUtil.postReallyNewThread("adDownBeginRunnable", new Runnable() {
			public void run() {
				MaliWapsConfig.init(context);
				// The download and install reports also send the ad's packageName and the device's
				// SDK level from Build.VERSION.SDK, a string field. The reply is discarded, as in
				// the other reports.
				String url="http://www.adserver.example/android/adDownBegin.do?packageName="+adPackageName+"&appNameEn="+AndroidManifestUtil.getAppNameEn(context)+"&marketCode="+MaliWapsConfig.marketCode+"&imei="+AndroidUtil.getIMEI(context)+"&versionCode="+AndroidManifestUtil.getLocalVersionCode(context)+"&sdk="+Build.VERSION.SDK;
				FileDownUtil.getHttpContent(url);
			}
		});
	}
	
	public static void adDownEnd(final Context context,final String adPackageName) {
		AndroidUtil.postReallyNewThread("adDownEndRunnable", new Runnable() {
			public void run() {
				MaliWapsConfig.init(context);
				String url="http://www.adserver.example/android/adDownEnd.do?packageName="+adPackageName+"&appNameEn="+AndroidManifestUtil.getAppNameEn(context)+"&marketCode="+MaliWapsConfig.marketCode+"&imei="+AndroidUtil.getIMEI(context)+"&versionCode="+AndroidManifestUtil.getLocalVersionCode(context)+"&sdk="+Build.VERSION.SDK;
				FileDownUtil.getHttpContent(url);
			}
		});
	}
	
	public static void adInstallEnd(final Context context,final String adPackageName) {
		AndroidUtil.postReallyNewThread("adInstallEndRunnable", new Runnable() {
			public void run() {
				MaliWapsConfig.init(context);
				String url="http://www.adserver.example/android/adInstallEnd.do?packageName="+adPackageName+"&appNameEn="+AndroidManifestUtil.getAppNameEn(context)+"&marketCode="+MaliWapsConfig.marketCode+"&imei="+AndroidUtil.getIMEI(context)+"&versionCode="+AndroidManifestUtil.getLocalVersionCode(context)+"&sdk="+Build.VERSION.SDK;
				FileDownUtil.getHttpContent(url);
			}
		});
	}
	
	public static void adActiveApk(final Context context,final String adPackageName) {
		AndroidUtil.postReallyNewThread("adActiveApkRunnable", new Runnable() {
			public void run() {
				MaliWapsConfig.init(context);
				String url="http://www.adserver.example/android/adActiveApk.do?packageName="+adPackageName+"&appNameEn="+AndroidManifestUtil.getAppNameEn(context)+"&marketCode="+MaliWapsConfig.marketCode+"&imei="+AndroidUtil.getIMEI(context)+"&versionCode="+AndroidManifestUtil.getLocalVersionCode(context)+"&sdk="+Build.VERSION.SDK;
				FileDownUtil.getHttpContent(url);
			}
		});
	}
}
