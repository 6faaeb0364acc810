package b.comm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class AndroidImageUtil {
	/**
	 * Decodes the picture file, scaled down by powers of two while it stays at least width x height;
	 * null when the file is no picture.
	 */
	public static Bitmap decodeFileName(String fileNamePath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileNamePath, options);
		int sampleSize = 1;
		while (width > 0 && height > 0 && options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(fileNamePath, options);
	}
}
