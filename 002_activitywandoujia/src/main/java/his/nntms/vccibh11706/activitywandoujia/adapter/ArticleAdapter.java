/*
 * Shows articles as list rows through RowAdapter: each row carries the article's title and loads
 * the picture at its image address with the display options passed in.
 */
package his.nntms.vccibh11706.activitywandoujia.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import his.nntms.vccibh11706.activitywandoujia.model.Article;

import java.util.List;

public class ArticleAdapter extends RowAdapter<Article> {

	public ArticleAdapter(Context context, List<Article> items, DisplayImageOptions options) {
		super(context, items, options);
	}

	@Override
	String titleOf(Article item) {
		return item.getTitle();
	}

	@Override
	String imageOf(Article item) {
		return item.getImage();
	}
}
