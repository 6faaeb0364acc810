package b.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.ImageView;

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

	@Test
	public void theBitmapCacheRecyclesWhatItReplacesOrRemoves() throws Exception {
		Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		Bitmap second = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		AndroidBitMapUrlLoadUtil.putBitmap("k", first);
		AndroidBitMapUrlLoadUtil.putBitmap("k", second);
		assertTrue(first.isRecycled());
		assertSame(second, AndroidBitMapUrlLoadUtil.getBitmap("k"));
		AndroidBitMapUrlLoadUtil.removeBitmap("k");
		assertTrue(second.isRecycled());
		assertNull(AndroidBitMapUrlLoadUtil.getBitmap("k"));

		File picture = new File(Files.createTempDirectory("pic").toFile(), "p.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		AndroidBitMapUrlLoadUtil.loadBitmapLocal(RuntimeEnvironment.getApplication(), view, 4, 4, picture.getPath());
		assertSame(AndroidBitMapUrlLoadUtil.getBitmap(picture.getPath()), ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap());
		AndroidBitMapUrlLoadUtil.destroy();
		assertNull(AndroidBitMapUrlLoadUtil.getBitmap(picture.getPath()));
	}

	@Test
	public void mylogPrintsOnlyAtItsLevel() {
		Mylog.init(android.util.Log.INFO);
		Mylog.d("mylog", "debug line");
		Mylog.w("mylog", "warning line");
		Mylog.i("mylog", "info line");
		assertEquals(1, ShadowLog.getLogsForTag("mylog").size());
		assertEquals("info line", ShadowLog.getLogsForTag("mylog").get(0).msg);
		Mylog.init(android.util.Log.DEBUG);
		Mylog.d("mylog", null);
		Mylog.d("mylog", "debug line");
		assertEquals(2, ShadowLog.getLogsForTag("mylog").size());
		assertFalse(ShadowLog.getLogsForTag("mylog").get(1).msg.isEmpty());
	}
}
