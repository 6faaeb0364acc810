package b.m.b.m;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

/**
 * Test helper: the plug-in keeps its connection and settings in static fields, which outlive a
 * test inside Robolectric's sandbox; this puts them back as a fresh start has them.
 */
public class PluginState {
	public static void reset() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Field instance = MaliWapsConnect.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		for (String code : new String[] { "adCode", "marketCode" }) {
			Field field = MaliWapsConnect.class.getDeclaredField(code);
			field.setAccessible(true);
			field.set(null, null);
		}
		MaliWapsConfig.adCode = "";
		MaliWapsConfig.marketCode = "";
		MaliWapsConfig.cacheServer = "";
		MaliWapsConfig.totalScore = 0;
		MaliWapsConfig.offerAds = "";
		MaliWapsConfig.currencyName = "";
	}
}
