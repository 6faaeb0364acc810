/*
 * Shows the collections as list rows through RowAdapter, with each collection's title and its icon
 * address as the picture; its constructor takes the list before the context, unlike its sibling
 * adapters.
 */
package his.nntms.vccibh11706.activitywandoujia.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import his.nntms.vccibh11706.activitywandoujia.model.AppInfo;

import java.util.List;

public class MoreAdapter extends RowAdapter<AppInfo> {

	public MoreAdapter(List<AppInfo> items, Context context, DisplayImageOptions options) {
		super(context, items, options);
	}

	@Override
	String titleOf(AppInfo item) {
		return item.getTitle();
	}

	@Override
	String imageOf(AppInfo item) {
		return item.getIcon();
	}
}
