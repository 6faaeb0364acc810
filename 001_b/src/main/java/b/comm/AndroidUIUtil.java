package b.comm;

import android.content.Context;
import android.widget.Toast;

public class AndroidUIUtil {
	/**
	 * A short toast at the given gravity and offsets.
	 */
	public static void toastShort(Context context, String text, int gravity, int xOffset, int yOffset) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(gravity, xOffset, yOffset);
		toast.show();
	}
}
