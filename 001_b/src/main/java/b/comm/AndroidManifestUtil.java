package b.comm;

import android.content.Context;

public class AndroidManifestUtil {
	/**
	 * The name the ad servers know the app by: its package name.
	 */
	public static String getAppNameEn(Context context) {
		return context.getPackageName();
	}

	/**
	 * The app's versionCode, 0 when it cannot be read.
	 */
	public static int getLocalVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
