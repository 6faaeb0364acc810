/*
 * Shows pictures as list rows through RowAdapter; titleOf answers null, so RowAdapter hides each
 * row's title and the row holds only the picture loaded from the item's url.
 */
package his.nntms.vccibh11706.activitywandoujia.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import his.nntms.vccibh11706.activitywandoujia.model.ImageItem;

import java.util.List;

public class ImgAdapter extends RowAdapter<ImageItem> {

	public ImgAdapter(Context context, List<ImageItem> items, DisplayImageOptions options) {
		super(context, items, options);
	}

	@Override
	String titleOf(ImageItem item) {
		return null;
	}

	@Override
	String imageOf(ImageItem item) {
		return item.getUrl();
	}
}
