/*
 * Turns the JSON asset into model objects for the screens. Each public loader parses the whole
 * file again through load and builds lists from one top-level key. items is the one place where a
 * JSON object becomes an Article, ImageItem or VideoInfo, chosen by the type number, and the
 * sections, the videos and each collection's items all pass through it.
 */
package his.nntms.vccibh11706.activitywandoujia.utils;

import android.content.Context;

import his.nntms.vccibh11706.activitywandoujia.model.AppInfo;
import his.nntms.vccibh11706.activitywandoujia.model.Article;
import his.nntms.vccibh11706.activitywandoujia.model.ImageItem;
import his.nntms.vccibh11706.activitywandoujia.model.VideoInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's content, read from a JSON file in its assets: the banner pictures ("titles"), the home
 * categories ("sections", keyed by type), the videos and the collections ("apps"). Type 1 is
 * articles, 2 pictures and 3 videos.
 */
public class AppDataStore {

	/**
	 * The home categories in file order: each type's key holds its lists, one list a tab.
	 */
	public static Map<String, Object> loadSections(Context context, String fileName) {
		// Keys are parsed as type numbers, so a key "2" makes every item of its lists an
		// ImageItem, and a key that is not a number throws NumberFormatException.
		JSONObject sections = load(context, fileName).optJSONObject("sections");
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Iterator<String> keys = sections.keys(); keys.hasNext();) {
			String key = keys.next();
			JSONArray groups = sections.optJSONArray(key);
			List<List<Object>> lists = new ArrayList<List<Object>>();
			for (int i = 0; i < groups.length(); i++) {
				// Each inner array becomes one list; with {"1":[[a,b],[c]]} the key "1" maps to
				// two lists of articles, of two items and of one.
				lists.add(items(groups.optJSONArray(i), Integer.parseInt(key)));
			}
			map.put(key, lists);
		}
		return map;
	}

	public static String[] loadTitles(Context context, String fileName) {
		JSONArray titles = load(context, fileName).optJSONArray("titles");
		String[] result = new String[titles.length()];
		for (int i = 0; i < result.length; i++) {
			result[i] = titles.optString(i);
		}
		return result;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static List<VideoInfo> loadVideos(Context context, String fileName) {
		// The raw cast holds because type 3 makes items build only VideoInfo objects.
		return (List) items(load(context, fileName).optJSONArray("videos"), 3);
	}

	public static List<AppInfo> loadApps(Context context, String fileName) {
		JSONArray apps = load(context, fileName).optJSONArray("apps");
		List<AppInfo> result = new ArrayList<AppInfo>();
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = apps.optJSONObject(i);
			// A collection without a type gets 0 from optInt, which items later treats as videos.
			result.add(new AppInfo(app.optString("title"), app.optInt("type"), app.optString("icon")));
		}
		return result;
	}

	/**
	 * Each collection's items, in the order of loadApps.
	 */
	public static List<List<Object>> loadVideoLists(Context context, String fileName) {
		JSONArray apps = load(context, fileName).optJSONArray("apps");
		List<List<Object>> result = new ArrayList<List<Object>>();
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = apps.optJSONObject(i);
			result.add(items(app.optJSONArray("items"), app.optInt("type")));
		}
		return result;
	}

	private static ArrayList<Object> items(JSONArray array, int type) {
		ArrayList<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			// Any type other than 1 or 2, including 3 and 0, builds a VideoInfo.
			if (type == 1) {
				list.add(new Article(o.optString("title"), o.optString("url"), o.optString("category"), o.optString("image")));
			} else if (type == 2) {
				list.add(new ImageItem(o.optString("url"), o.optString("category")));
			} else {
				list.add(new VideoInfo(o.optString("id"), o.optString("title"), o.optString("url"), o.optString("image"),
						o.optInt("points"), o.optString("category")));
			}
		}
		return list;
	}

	private static JSONObject load(Context context, String fileName) {
		// Try-with-resources closes the stream whatever happens; the bytes are gathered first and
		// decoded once as UTF-8, so a multi-byte character split across two reads stays whole.
		try (InputStream in = context.getAssets().open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + fileName, e);
		}
	}
}
