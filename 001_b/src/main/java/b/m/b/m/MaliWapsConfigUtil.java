package b.m.b.m;

public class MaliWapsConfigUtil {
	/**
	 * The points an offer's package earns; no per-package table exists, so every package earns the
	 * default.
	 */
	public static int getScoreForPackageName(String packageName) {
		return MaliWapsConfig.WAPS_SCORE_DEFAULT;
	}
}
