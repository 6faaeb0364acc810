/*
 * Click listener that finishes the ArticleAct it was built with each time its view is clicked.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final ArticleAct activity;

	FinishClickListener(final ArticleAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}

}
