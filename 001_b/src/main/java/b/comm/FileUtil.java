package b.comm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

public class FileUtil {
	public static boolean exits(String fileNamePath) {
		return fileNamePath != null && new File(fileNamePath).exists();
	}

	public static boolean delete(String fileNamePath) {
		return new File(fileNamePath).delete();
	}

	/**
	 * Writes the bytes to the file, making its folders; false when it cannot be written.
	 */
	public static boolean writeFileBytes(String fileNamePath, byte[] bytes) {
		FilePathUtil.makeFatherDir(fileNamePath);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileNamePath);
			fos.write(bytes);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			FileCloseUtil.closeFileOutputStream(fos);
		}
	}

	/**
	 * Serializes the object into the file, making its folders; false when it cannot be written.
	 */
	public static boolean saveObjectToFile(Object object, String fileNamePath) {
		FilePathUtil.makeFatherDir(fileNamePath);
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(fileNamePath));
			oos.writeObject(object);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			FileCloseUtil.close(oos);
		}
	}

	/**
	 * The object serialized in the file, or null when there is none.
	 */
	public static Object loadFileToObject(String fileNamePath) {
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(fileNamePath));
			return ois.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			FileCloseUtil.close(ois);
		}
	}

	/**
	 * A size for people, in the decimal units the offer sizes use: 1500000 gives "1.50MB".
	 */
	public static String getFileSizeDesc(long size) {
		if (size >= 1000L * 1000) {
			return String.format(Locale.US, "%.2fMB", size / 1000000.0);
		}
		if (size >= 1000) {
			return String.format(Locale.US, "%.2fKB", size / 1000.0);
		}
		return size + "B";
	}
}
