package his.nntms.vccibh11706.activitywandoujia.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {
	/**
	 * An alert with the text and one button that closes it.
	 */
	public static void show(Context context, String text) {
		new AlertDialog.Builder(context).setMessage(text).setPositiveButton("确定", null).show();
	}
}
