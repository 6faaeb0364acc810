package b.comm;

import android.content.Context;

public class DimensionUtil {
	/**
	 * dp to pixels at the screen's density, rounded.
	 */
	public static int dip2px(Context context, float dipValue) {
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
