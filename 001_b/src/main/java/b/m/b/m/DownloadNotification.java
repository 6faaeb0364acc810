/*
 * Posts and clears download notifications keyed by an offer's id: showNotification starts one at
 * 0%, upDateNotifation replaces it under the same id, and clearNotification removes it. The
 * NotificationManager is static and set by each constructor, so clearNotification does nothing
 * until an instance was made.
 */
package b.m.b.m;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The notification of an offer's download, one per offer id.
 */
public class DownloadNotification {
	private static NotificationManager notificationManager;
	private final Context context;

	public DownloadNotification(Context context) {
		// The application context outlives any activity that passes itself in.
		this.context = context.getApplicationContext();
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void showNotification(int notificationId, String title) {
		upDateNotifation(title, "下载:0%", null, notificationId);
	}

	/**
	 * Shows the title and text under the id; a tap starts the intent when one is given.
	 */
	@SuppressWarnings("deprecation")
	public void upDateNotifation(String title, String text, Intent intent, int notificationId) {
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(title)
				.setContentText(text)
				.setAutoCancel(intent != null);
		if (intent != null) {
			// The notification id doubles as the request code, so each offer gets its own
			// PendingIntent, and FLAG_UPDATE_CURRENT puts the newest intent into it.
			builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		notificationManager.notify(notificationId, builder.build());
	}

	public static void clearNotification(int notificationId) {
		if (notificationManager != null) {
			notificationManager.cancel(notificationId);
		}
	}
}
