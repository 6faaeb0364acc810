/*
 * Backs a list view with rows built from one shared layout, leaving to subclasses only which text
 * and which picture address each item gives. getView reuses a recycled row when handed one, fills
 * the title from titleOf and hides it when that is null, then passes imageOf to the shared
 * ImageLoader with the options given at construction.
 */
package his.nntms.vccibh11706.activitywandoujia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import his.nntms.vccibh11706.activitywandoujia.R;

import java.util.List;

/**
 * A list whose rows show an item's title, when it has one, and its picture.
 */
abstract class RowAdapter<T> extends BaseAdapter {
	private final Context context;
	private final List<T> items;
	private final DisplayImageOptions options;

	RowAdapter(Context context, List<T> items, DisplayImageOptions options) {
		this.context = context;
		this.items = items;
		this.options = options;
	}

	abstract String titleOf(T item);

	abstract String imageOf(T item);

	@Override
	public int getCount() {
		// A null list counts as empty, so the list never asks getItem or getView for a row of it.
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row can be filled again because every row comes from item_row and has the
		// same views; inflating against the parent without attaching lets the list add the row
		// itself.
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
		T item = getItem(position);
		String text = titleOf(item);
		TextView title = (TextView) row.findViewById(R.id.item_title);
		title.setText(text);
		// A null title takes the text view out of the layout instead of leaving an empty gap, and
		// a recycled row shows it again when its new item has a title.
		title.setVisibility(text == null ? View.GONE : View.VISIBLE);
		ImageLoader.getInstance().displayImage(imageOf(item), (ImageView) row.findViewById(R.id.item_image), options);
		return row;
	}
}
