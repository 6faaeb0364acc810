package his.nntms.vccibh11706.activitywandoujia;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the picture loader that every list shares.
 */
public class VideoApplication extends Application {
	private DisplayImageOptions imageOptions;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon)
				.showImageForEmptyUri(R.drawable.icon)
				.showImageOnFail(R.drawable.icon)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	/**
	 * How pictures are shown: the icon stands in while one loads or when it fails.
	 */
	public DisplayImageOptions getImageOptions() {
		return imageOptions;
	}
}
