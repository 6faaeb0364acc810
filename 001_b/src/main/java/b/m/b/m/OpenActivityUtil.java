/*
 * Static helpers that launch an installed app or open a browser page. One fixed package name goes
 * to openOuPeng, which runs on a new thread, picks a URL with getRandomUrl and starts a fixed
 * browser activity with it. Any other package is started through its launch intent.
 * openInstalledPackageName then reports the package to the cache server, together with device and
 * app identifiers.
 */
package b.m.b.m;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import b.comm.AndroidManifestUtil;
import b.comm.AndroidUtil;
import b.comm.FileDownUtil;
import b.comm.Mylog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenActivityUtil {

	public static final String tag = OpenActivityUtil.class.getSimpleName();
	public static final String OP_PACKAGE_NAME="com.oupeng.mini.android";
	
	public static void openInstalledPackageName(final Context context, String packageName){
		Mylog.d(tag, "openInstalledPackageName----------packageName=" + packageName);
		// packageName must not be null, and the report below is sent even when no launch intent
		// was found.
		if (packageName.equals(OP_PACKAGE_NAME)) {
			openOuPeng(context);
		} else {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
		MaliWapsConfig.init(context);
		// Only packageName is URI-encoded, and the request runs on the caller's thread.
		String requestUrl = "http://" + MaliWapsConfig.getCacheServer(context) + "/android/openInstallPushAdPackageName.do?imei=" + AndroidUtil.getIMEI(context) + "&packageName=" + Uri.encode(packageName) + "&appNameEn=" + AndroidManifestUtil.getAppNameEn(context) + "&marketCode=" + MaliWapsConfig.marketCode + "&versionCode="
				+ AndroidManifestUtil.getLocalVersionCode(context);
		FileDownUtil.getHttpContent(requestUrl);
	}
	
	/**
	 * Expects a JSON array of objects that each have a "url" field. A failed fetch, an empty body
	 * or an empty array falls back to the built-in list. If parsing fails partway through, any
	 * URLs already read are still used.
	 */
	public static String getRandomUrl(Context context){
		MaliWapsConfig.init(context);
		String url = "http://" + MaliWapsConfig.getCacheServer(context) + "/upload/adapk/urls.data";
		
		List<String> urlList = null;
		String str = FileDownUtil.getHttpContent(url);
		if (str != null && str.length() > 0) {
			try {
				JSONArray jsonArray = new JSONArray(str);
				
				if (jsonArray.length() > 0) {
					urlList = new ArrayList<String>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						String item = json.getString("url");
						urlList.add(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (urlList == null || urlList.isEmpty()) {
			urlList = new ArrayList<String>();
			urlList.add("http://apps.oupeng.com");
			urlList.add("http://nav.oupeng.com");
			urlList.add("http://ezine.oupeng.com");
			urlList.add("http://read.oupeng.com");
			urlList.add("http://shop.oupeng.com");
		}
		
		// Math.random() is in [0,1), so rand stays below len; e.g. with len 5, a value of 0.99
		// gives index 4.
		int rand = 0;
		int len = urlList.size();
		if (len > 1) { // 多个，随机选取一个
			rand = (int)(Math.random() * len);
			if (rand >= len) {
				rand -= len;
			}
		}
		return urlList.get(rand);
	}
	
	public static void openOuPeng(final Context context) {
		// 新开线程，获取网址后打开浏览器
		AndroidUtil.postReallyNewThread("openOuPengRunnable", new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				
				String url = getRandomUrl(context);
				Uri content_uri_browsers = Uri.parse(url);
				intent.setData(content_uri_browsers);
				
				// The activity class is named explicitly, so startActivity throws
				// ActivityNotFoundException on this thread when that package is absent.
				intent.setClassName("com.oupeng.mini.android", "com.opera.mini.android.Browser");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
	}
}
