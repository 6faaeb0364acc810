package f.t.i;

import android.content.Context;

/**
 * The score module that the app loads: the ad switch and the cache server.
 */
public interface ScItf {
	boolean isActivityOpen();

	String getServerCach(Context context);

	String getServerCach();
}
