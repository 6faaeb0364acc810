/*
 * Lists the bundled apps from app.dat and opens VideoActivity with the video list that belongs to
 * the tapped app. It also makes sure the shared video cache file holds a list, writing an empty
 * one when none can be read.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import his.nntms.vccibh11706.activitywandoujia.R;
import his.nntms.vccibh11706.activitywandoujia.VideoApplication;
import his.nntms.vccibh11706.activitywandoujia.adapter.MoreAdapter;
import his.nntms.vccibh11706.activitywandoujia.model.AppInfo;
import his.nntms.vccibh11706.activitywandoujia.utils.AppDataStore;
import his.nntms.vccibh11706.activitywandoujia.utils.common.CacheStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends Activity {

	View aboutView;
	private ListView listView;
	private BaseAdapter adapter;
	private VideoApplication app;
	List<AppInfo> apps;
	List<List<Object>> appItems;
	
	private SharedPreferences readPrefs;
	private List<String> readIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		// Reads the same cache path VideoActivity uses, so whichever of the two screens opens
		// first creates the empty list.
		readIds = (List<String>) CacheStore.readObject(VideoActivity
				.getVideoCachePath(this));
		if (readIds == null) {
			readIds = new ArrayList<String>();
			CacheStore.writeObject(readIds, VideoActivity.getVideoCachePath(getBaseContext()));
		}
		readPrefs = getBaseContext().getSharedPreferences("canread", 0);
		app = (VideoApplication) getApplication();
		listView = (ListView) findViewById(R.id.more_lv);
		// apps and appItems come from the same file and openVideoAt indexes both with one
		// position, so they must be index-aligned: entry i of appItems is the video list for app
		// i.
		apps = AppDataStore.loadApps(this, "app.dat");
		appItems = AppDataStore.loadVideoLists(this, "app.dat");
		System.out.println("list.size()____--------------------"+appItems.size());
		adapter = new MoreAdapter(apps, this, app.getImageOptions());
		aboutView = getLayoutInflater().inflate(R.layout.about_item, null);
		listView.setAdapter(adapter);
		// The about view is inflated and hidden but not attached to the list in this method.
		aboutView.setVisibility(View.GONE);
		aboutView.setOnClickListener(new MoreDisclaimerListener(this));

		listView.setOnItemClickListener(new MoreItemClickListener(this));
	}

	public final void openVideoAt(int position) {
			Intent intent = new Intent();
			intent.setClass(MoreActivity.this, VideoActivity.class);
			// VideoActivity shows its title bar because of "visible" and uses this list instead of
			// its default; the cast needs the list's runtime type to be Serializable.
			intent.putExtra("info", (Serializable)appItems.get(position));
			intent.putExtra("visible", true);
			intent.putExtra("title", apps.get(position).getTitle());
			startActivity(intent);
	}
}
