/*
 * Shows videos as list rows through RowAdapter, each with the video's title and its picture; the
 * points value that marks VIP videos plays no part in the row.
 */
package his.nntms.vccibh11706.activitywandoujia.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import his.nntms.vccibh11706.activitywandoujia.model.VideoInfo;

import java.util.List;

public class VideoAdapter extends RowAdapter<VideoInfo> {

	public VideoAdapter(Context context, List<VideoInfo> items, DisplayImageOptions options) {
		super(context, items, options);
	}

	@Override
	String titleOf(VideoInfo item) {
		return item.getTitle();
	}

	@Override
	String imageOf(VideoInfo item) {
		return item.getImage();
	}
}
