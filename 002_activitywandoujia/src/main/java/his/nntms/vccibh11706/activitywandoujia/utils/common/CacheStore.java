package his.nntms.vccibh11706.activitywandoujia.utils.common;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Objects kept serialized in files.
 */
public class CacheStore {
	/**
	 * The object serialized in the file; null when the file is empty or unreadable.
	 */
	public static Object readObject(String path) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeObject(Object object, String path) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			out.writeObject(object);
		} catch (Exception e) {
			LogUtil.log("CacheStore", "cannot write " + path + ": " + e);
		}
	}
}
