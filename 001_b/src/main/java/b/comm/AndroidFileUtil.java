package b.comm;

import android.content.Context;
import android.os.Environment;

public class AndroidFileUtil {
	/**
	 * True when the external storage is mounted for reading and writing.
	 */
	public static boolean canReadSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The path of fileName under the external storage folder.
	 */
	public static String getSdcardPathFileName(String fileName) {
		return Environment.getExternalStorageDirectory().getPath() + "/" + fileName;
	}

	/**
	 * The path of fileName under the app's private files folder.
	 */
	public static String getContextPathFileName(Context context, String fileName) {
		return context.getFilesDir().getPath() + "/" + fileName;
	}

	/**
	 * The folder dirName on the external storage when it can be read, else in the app's private
	 * files; the folder is made when missing.
	 */
	public static String getStorageFileAbPath(Context context, String dirName) {
		String path = canReadSdcard() ? getSdcardPathFileName(dirName) : getContextPathFileName(context, dirName);
		FilePathUtil.makeDir(path);
		return path;
	}
}
