package b.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

/**
 * Drawables from the plug-in's art, which the app copies to the external storage.
 */
public class AssetsDrawableUtil {
	/**
	 * The picture in the file, or null when there is none.
	 */
	public static Drawable getDrawableFromSdcardJar(Context context, String fileNamePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(fileNamePath);
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * The nine-patch in the file, or null when the file holds no compiled nine-patch.
	 */
	public static NinePatchDrawable getNineDrawableFromSdcardJar(Context context, String fileNamePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(fileNamePath);
		if (bitmap == null) {
			return null;
		}
		byte[] chunk = bitmap.getNinePatchChunk();
		if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
			return null;
		}
		return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
	}
}
