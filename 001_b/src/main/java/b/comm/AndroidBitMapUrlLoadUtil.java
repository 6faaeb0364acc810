/*
 * Keeps decoded bitmaps in a static map of soft references, keyed by an id, local path or URL, so
 * the garbage collector can reclaim them under memory pressure. getBitmap, putBitmap and
 * removeBitmap lock on the class and rebuild the map if destroy has cleared it. loadBitmapLocal
 * and loadBitmap try the cache, then the local file, and loadBitmap falls back to a download on a
 * background thread that reports the outcome through a Handler on the caller's thread. destroy
 * recycles every cached bitmap and drops the map.
 */
package b.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AndroidBitMapUrlLoadUtil {

	private static final String tag = AndroidBitMapUrlLoadUtil.class.getSimpleName();
	/**
	 * 图片缓存容量
	 */
	private final static int SOFT_CACHE_CAPACITY = 16;

	public static void initCache() {
		// destroy sets the map to null, so every other public method calls this first to rebuild
		// an empty map.
		if (sSoftBitmapCache == null) {
			sSoftBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(SOFT_CACHE_CAPACITY / 2);
		}
	}

	private static ConcurrentHashMap<String, SoftReference<Bitmap>> sSoftBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
			SOFT_CACHE_CAPACITY / 2);

	/**
	 * 得到缓存的bitmap
	 * 
	 * @param id
	 * @return
	 */
	public static Bitmap getBitmap(String id) {
		synchronized (AndroidBitMapUrlLoadUtil.class) {
			initCache();
			SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(id);
			if (bitmapReference != null) {
				Bitmap bitmap = bitmapReference.get();
				if (bitmap != null) {
					return bitmap;
				}
				// An entry whose bitmap was reclaimed is removed so the id reads as absent next
				// time.
				sSoftBitmapCache.remove(id);
			}
		}
		return null;
	}

	/**
	 * 放入缓存
	 * 
	 * @param id
	 * @param bitmap
	 */
	public static void putBitmap(String id, Bitmap bitmap) {
		synchronized (AndroidBitMapUrlLoadUtil.class) {
			initCache();
			SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(id);
			if (bitmapReference != null) {
				Bitmap b = bitmapReference.get();
				if (b != null) {
					// A bitmap already stored under the id may be shown in a view, so it stays and
					// callers read it back with getBitmap.
					return;
				}
			}
			sSoftBitmapCache.put(id, new SoftReference<Bitmap>(bitmap));
		}
	}

	/**
	 * 从缓存中删除
	 * 
	 * @param id
	 */
	public static void removeBitmap(String id) {
		synchronized (AndroidBitMapUrlLoadUtil.class) {
			initCache();
			SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(id);
			if (bitmapReference != null) {
				Bitmap bitmap = bitmapReference.get();
				if (bitmap != null) {
					// The bitmap is recycled, so any view still showing it must not draw it again.
					bitmap.recycle();
				}
				sSoftBitmapCache.remove(id);
			}
		}
	}

	/**
	 * 删除所有图片资源
	 */
	public static void destroy() {
		int num = 0;
		synchronized (AndroidBitMapUrlLoadUtil.class) {
			if (sSoftBitmapCache == null || sSoftBitmapCache.isEmpty()) {
				return;
			}
			// Keys are copied first so entries are removed while walking this list rather than the
			// map's own entry view.
			List<String> list = new ArrayList<String>();
			for (Map.Entry<String, SoftReference<Bitmap>> entry : sSoftBitmapCache.entrySet()) {
				String id = entry.getKey();
				list.add(id);
			}
			num = list.size();
			for (int i = 0; i < num; i++) {
				SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(list.get(i));
				if (bitmapReference != null) {
					Bitmap bitmap = bitmapReference.get();
					if (bitmap != null) {
						bitmap.recycle();
						Mylog.d("AndroidCacheImageUtil", "destroy()-----------------------------key:" + list.get(i));
					}
				}
				sSoftBitmapCache.remove(list.get(i));
			}
		}
		// Set outside the lock; the next method that runs initCache starts from an empty map.
		sSoftBitmapCache = null;
		if (num > 0) {
			System.gc();
		}
	}

	public interface ImageCallback {
		public void imageLoadSucc(ImageView imageView, String imageUrl);

		public void imageLoadError(ImageView imageView, String imageUrl);
	}

	/**
	 * Message codes sent from the download thread to the Handler in loadBitmap.
	 */
	private static final int LOAD_SUCC = 1;
	private static final int LOAD_ERROR = 2;

	/**
	 * 加载本地图片，与网络图片不同，本地图片直接加载
	 * 
	 * @param imageView
	 * @param localImageFileNamePath
	 */
	public static void loadBitmapLocal(Context context, ImageView imageView, int width, int height, String localImageFileNamePath) {
		initCache();
		// Local images are keyed by their path, while loadBitmap keys by URL, so the same file can
		// be cached under both keys.
		if (sSoftBitmapCache.containsKey(localImageFileNamePath)) {
			SoftReference<Bitmap> softReference = sSoftBitmapCache.get(localImageFileNamePath);
			Bitmap bitmap = softReference.get();
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				return;
			}
			sSoftBitmapCache.remove(localImageFileNamePath);
		}

		File file = new File(localImageFileNamePath);
		if (file != null && file.exists() && file.length() > 0) {
			// The decoder is asked for twice the requested size: a 200 by 150 request passes 400
			// by 300.
			Bitmap localBitmap = AndroidImageUtil.decodeFileName(localImageFileNamePath, width * 2, height * 2);
			if (localBitmap != null) {
				putBitmap(localImageFileNamePath, localBitmap);
				// Read back after putBitmap because a live bitmap already cached under the key is
				// kept in place of the one just decoded.
				localBitmap = getBitmap(localImageFileNamePath);
				if (localBitmap != null) {
					imageView.setImageBitmap(localBitmap);
				}
			}
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param imageView
	 * @param localImageFileNamePath
	 * @param imageUrl
	 */
	public static void loadBitmap(final Context context, final ImageView imageView, final int width, final int height, final String localImageFileNamePath,
			final String imageUrl, final ImageCallback imageCallback) {
		initCache();
		// A blank URL returns at once, leaving the view unchanged and the callback uncalled.
		if (StringUtil.isBlank(imageUrl)) {
			return;
		}
		if (sSoftBitmapCache.containsKey(imageUrl)) {
			SoftReference<Bitmap> softReference = sSoftBitmapCache.get(imageUrl);
			Bitmap bitmap = softReference.get();
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				return;
			}
			sSoftBitmapCache.remove(imageUrl);
		}

		// The local path is also the download target, so a file left by an earlier download is
		// decoded without the network.
		File file = new File(localImageFileNamePath);
		if (file != null && file.exists() && file.length() > 0) {
			Bitmap localBitmap = AndroidImageUtil.decodeFileName(localImageFileNamePath, width * 2, height * 2);
			if (localBitmap != null) {
				putBitmap(imageUrl, localBitmap);
				localBitmap = getBitmap(imageUrl);
				if (localBitmap != null) {
					imageView.setImageBitmap(localBitmap);
					return;
				}
			}
		}

		// new Handler() binds to the calling thread's Looper, so loadBitmap must be called on a
		// thread that has one, normally the main thread, where the callbacks then run.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == LOAD_SUCC) {
					imageCallback.imageLoadSucc(imageView, imageUrl);
				} else if (msg.what == LOAD_ERROR) {
					imageCallback.imageLoadError(imageView, imageUrl);
				}
			}
		};
		new Thread() {
			public void run() {
				try {
					FileDownUtil.downFile(imageUrl, localImageFileNamePath, imageUrl);
					Bitmap bitmap = AndroidImageUtil.decodeFileName(localImageFileNamePath, width * 2, height * 2);
					if (bitmap != null) {
						// The callbacks receive no bitmap; on success it sits in the cache under
						// imageUrl, and as a soft reference it may already be reclaimed when the
						// callback reads it.
						putBitmap(imageUrl, bitmap);
						Message msg = new Message();
						msg.what = LOAD_SUCC;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = LOAD_ERROR;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					// A download or decode exception is a failed load.
					e.printStackTrace();
					handler.sendEmptyMessage(LOAD_ERROR);
				}
			};
		}.start();
	}
}
