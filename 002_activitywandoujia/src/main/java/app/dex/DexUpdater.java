package app.dex;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Brings the plug-in bundle shipped under assets/dex/ to the external storage folder dex/, where
 * the plug-in reads its art, and loads the plug-in's classes from the plug-in file there. The
 * plug-in's classes also ship inside the app, so they load through the app's class loader while
 * no plug-in file exists.
 */
public class DexUpdater {
	private static final String TAG = DexUpdater.class.getSimpleName();
	private static final String BUNDLE = "dex";
	private static final String PLUGIN_FILE = "plugin.jar";

	private static DexClassLoader classLoader;
	private final Context context;

	public DexUpdater(Context context) {
		this.context = context;
	}

	private File dexDir() {
		return new File(Environment.getExternalStorageDirectory(), BUNDLE);
	}

	/**
	 * Copies every file of the bundle, replacing older copies.
	 */
	public void prepareDexFile() {
		try {
			copyAssets(BUNDLE, dexDir());
		} catch (IOException e) {
			Log.w(TAG, "cannot copy the plug-in bundle", e);
		}
	}

	private void copyAssets(String assetPath, File target) throws IOException {
		String[] children = context.getAssets().list(assetPath);
		if (children == null || children.length == 0) {
			target.getParentFile().mkdirs();
			try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(target)) {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			}
			return;
		}
		for (String child : children) {
			copyAssets(assetPath + "/" + child, new File(target, child));
		}
	}

	/**
	 * The class loader over the plug-in file, parented by the app's; a new one when renew is true
	 * or none was made yet.
	 */
	public DexClassLoader loadClassLoader(boolean renew) {
		if (classLoader == null || renew) {
			File optimized = context.getDir("dexopt", Context.MODE_PRIVATE);
			classLoader = new DexClassLoader(new File(dexDir(), PLUGIN_FILE).getPath(), optimized.getPath(), null,
					context.getClassLoader());
		}
		return classLoader;
	}
}
