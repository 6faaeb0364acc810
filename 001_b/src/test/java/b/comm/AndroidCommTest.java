/*
 * Runs the Android-dependent b.comm helpers under Robolectric: the static bitmap cache in
 * AndroidBitMapUrlLoadUtil, the rating selector that DrawableUtil builds from pictures on disk,
 * and Mylog's level filter. Pictures are written as real 8x8 PNG files first, because both the
 * local loader and the selector read them from files. The cache is static and outlives a test, so
 * the first test ends with destroy to leave it empty.
 */
package b.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import b.m.b.m.DrawableUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The b.comm helpers that need Android: the bitmap cache and Mylog's levels.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidCommTest {

	/**
	 * Creates dir if needed, writes an 8x8 ARGB bitmap into it as a PNG named name, and returns
	 * the file.
	 */
	private static File picture(File dir, String name) throws Exception {
		dir.mkdirs();
		File picture = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return picture;
	}

	@Test
	public void theBitmapCacheKeepsTheBitmapItHoldsAndRecyclesWhatItRemoves() throws Exception {
		Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		Bitmap second = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// A second put under an existing key keeps the first bitmap and leaves it unrecycled; only
		// removal recycles it.
		AndroidBitMapUrlLoadUtil.putBitmap("k", first);
		AndroidBitMapUrlLoadUtil.putBitmap("k", second);
		assertFalse(first.isRecycled());
		assertSame(first, AndroidBitMapUrlLoadUtil.getBitmap("k"));
		AndroidBitMapUrlLoadUtil.removeBitmap("k");
		assertTrue(first.isRecycled());
		assertNull(AndroidBitMapUrlLoadUtil.getBitmap("k"));

		// loadBitmapLocal decodes the file, shows it in the view and caches it under its path, so
		// the view's bitmap must be the cached one.
		File picture = picture(Files.createTempDirectory("pic").toFile(), "p.png");
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		AndroidBitMapUrlLoadUtil.loadBitmapLocal(RuntimeEnvironment.getApplication(), view, 4, 4, picture.getPath());
		assertSame(AndroidBitMapUrlLoadUtil.getBitmap(picture.getPath()), ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap());
		AndroidBitMapUrlLoadUtil.destroy();
		assertNull(AndroidBitMapUrlLoadUtil.getBitmap(picture.getPath()));
	}

	@Test
	public void theRatingSelectorShowsItsPicturesByState() throws Exception {
		// The selector looks both names up in DrawableUtil.assestFile, so the pictures are written
		// into that folder.
		picture(new File(DrawableUtil.assestFile), "n.png");
		picture(new File(DrawableUtil.assestFile), "p.png");
		StateListDrawable selector = DrawableUtil.getDetailRatingSelector(RuntimeEnvironment.getApplication(), "n.png", "p.png");
		// An empty state set selects the normal picture, and the pressed state must switch to a
		// different drawable.
		selector.setState(new int[0]);
		Drawable normal = selector.getCurrent();
		assertNotNull(normal);
		selector.setState(new int[] { android.R.attr.state_pressed });
		assertNotSame(normal, selector.getCurrent());
	}

	@Test
	public void mylogPrintsOnlyAtItsLevel() {
		// At INFO the debug line is dropped, while the warning and info lines print, giving two
		// lines with the info line second.
		Mylog.init(android.util.Log.INFO);
		Mylog.d("mylog", "debug line");
		Mylog.w("mylog", "warning line");
		Mylog.i("mylog", "info line");
		assertEquals(2, ShadowLog.getLogsForTag("mylog").size());
		assertEquals("info line", ShadowLog.getLogsForTag("mylog").get(1).msg);
		Mylog.init(android.util.Log.DEBUG);
		// Of the null message and the debug line, only one line is added at DEBUG, and its text is
		// not empty.
		Mylog.d("mylog", null);
		Mylog.d("mylog", "debug line");
		assertEquals(3, ShadowLog.getLogsForTag("mylog").size());
		assertFalse(ShadowLog.getLogsForTag("mylog").get(2).msg.isEmpty());
	}
}
