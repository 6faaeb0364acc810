package his.nntms.vccibh11706.activitywandoujia.utils.common;

import android.util.Log;

/**
 * The app's debug log: 0 in debug mode, 4 in release, where debug lines are dropped.
 */
public class LogUtil {
	private static int level = Log.INFO;

	public static void setLevel(int newLevel) {
		level = newLevel;
	}

	public static void log(String tag, String msg) {
		if (level <= Log.DEBUG) {
			Log.d(tag, msg);
		}
	}
}
