/*
 * Search screen whose only wired behaviour is a SearchClickListener, given this activity, on the
 * search button.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.app.Activity;
import android.os.Bundle;

import his.nntms.vccibh11706.activitywandoujia.R;

public class SearchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		findViewById(R.id.search_btn).setOnClickListener(
				new SearchClickListener(this));
	}

}
