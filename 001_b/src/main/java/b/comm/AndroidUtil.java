package b.comm;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AndroidUtil {
	/**
	 * Runs the task on a new thread of its own, under the given name.
	 */
	public static void postReallyNewThread(String threadName, Runnable runnable) {
		new Thread(runnable, threadName).start();
	}

	/**
	 * The device id; empty when the system does not give it to this app.
	 */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}
}
