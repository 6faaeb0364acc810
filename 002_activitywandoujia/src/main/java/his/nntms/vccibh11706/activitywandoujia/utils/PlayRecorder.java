package his.nntms.vccibh11706.activitywandoujia.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the plays of each video id while the app runs.
 */
public class PlayRecorder {
	private static final Map<String, Integer> plays = new HashMap<String, Integer>();

	/**
	 * Counts one more play of the video and answers its plays so far.
	 */
	public static synchronized int record(String id) {
		Integer count = plays.get(id);
		int newCount = count == null ? 1 : count + 1;
		plays.put(id, newCount);
		return newCount;
	}
}
