/*
 * Stand-in for the ad-settings SDK (not the SDK itself). It answers that the ad switch is on, so
 * the points gate stays in force, and shows no pop-up ads.
 */
package b.adm;

import android.app.Activity;

public class AdManager {

	public static void getAdSetting(Activity activity, IGetAdSettingNotifier notifier) {
		ServerConfig.isActiveOpen = 1;
		notifier.getAdSettingSuccess();
	}

	public static boolean haveInstallService(Activity activity) {
		return true;
	}

	public static boolean isShowPopAd(Activity activity) {
		return false;
	}

	public static void showInstallService(Activity activity, boolean force) {
	}
}
