package his.nntms.vccibh11706.activitywandoujia.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the plays of each video id while the app runs.
 */
public class PlayRecorder {
	private static final Map<String, Integer> plays = new HashMap<String, Integer>();

	/**
	 * Counts one more play of the video.
	 */
	public static synchronized void record(String id) {
		Integer count = plays.get(id);
		plays.put(id, count == null ? 1 : count + 1);
	}
}
