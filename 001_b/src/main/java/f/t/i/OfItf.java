package f.t.i;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The offer module that the app loads: io starts it, gp reads the points, sp spends them, so opens
 * the offer wall and gv gives the offer list view.
 */
public interface OfItf {
	void io(Activity activity, String adId, String marketCode, String currentName);

	void gp(Activity activity, UdpItf callBack);

	void sp(Activity activity, UdpItf callBack, int v);

	void so(Activity activity);

	LinearLayout gv(Activity activity);
}
