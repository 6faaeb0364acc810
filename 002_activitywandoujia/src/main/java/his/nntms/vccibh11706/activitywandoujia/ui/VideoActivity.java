/*
 * Shows a list of videos, either passed in through the "info" extra or loaded from app.dat, and
 * plays the chosen one in VideoPlayer while recording the play. It reads the unlocked-id list from
 * a cache file on external storage, writing an empty list when none can be read. requestUnlock
 * hands off to the offer module MainActivity loaded, and getVideoCachePath supplies the cache
 * location shared with MoreActivity.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import his.nntms.vccibh11706.activitywandoujia.R;
import his.nntms.vccibh11706.activitywandoujia.VideoApplication;
import his.nntms.vccibh11706.activitywandoujia.adapter.VideoAdapter;
import his.nntms.vccibh11706.activitywandoujia.model.VideoInfo;
import his.nntms.vccibh11706.activitywandoujia.utils.AppDataStore;
import his.nntms.vccibh11706.activitywandoujia.utils.PlayRecorder;
import his.nntms.vccibh11706.activitywandoujia.utils.common.CacheStore;
import his.nntms.vccibh11706.activitywandoujia.utils.common.LogUtil;
import his.nntms.vccibh11706.activitywandoujia.vitamio.VideoPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends Activity {
	
	private static final String TAG = VideoActivity.class.getSimpleName();
	
	private VideoApplication app;
	private ListView listView;
	private VideoAdapter adapter;
	private RelativeLayout titleLayout;
	int selectedIndex;
	
	String cachePath;
	List<String> unlockedIds;
	SharedPreferences readPrefs;

	List<VideoInfo> videos;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.videoact);
	MainActivity.videoVisited = true;
	app = (VideoApplication) getApplication();

	// When a list is found, its ids are only logged here.
	unlockedIds = (List<String>) CacheStore.readObject(getVideoCachePath(this));
	if (unlockedIds == null) {
		unlockedIds = new ArrayList<String>();
		CacheStore.writeObject(unlockedIds, getVideoCachePath(VideoActivity.this));
	}else{
		for(String s:unlockedIds){
			LogUtil.log("test", "unLockVideo Id is:>>>>>>>>>>"+s);
		}
	}

	readPrefs = getBaseContext().getSharedPreferences("canread", 0);

	listView = (ListView) findViewById(R.id.video_lv);
	titleLayout = (RelativeLayout) findViewById(R.id.videoact_titlelay);
	
	// Set when opened from MoreActivity: the title bar shows, with the passed title and a back
	// button.
	if (getIntent().getBooleanExtra("visible", false)) {
		titleLayout.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.video_title)).setText(getIntent()
				.getStringExtra("title"));
		findViewById(R.id.videoact_back).setOnClickListener(
				new BackClickListener(VideoActivity.this));
	}
	// A passed list takes precedence; otherwise the default video list is read from app.dat.
	if (getIntent().getSerializableExtra("info") != null) {
		videos = (List<VideoInfo>) getIntent().getSerializableExtra(
				"info");
	} else {
		videos = AppDataStore.loadVideos(this, "app.dat");
	}

	adapter = new VideoAdapter(this, videos, app.getImageOptions());

	listView.setAdapter(adapter);
	listView.setOnItemClickListener(new VideoItemClickListener2(this));
}



public final Activity asActivity() {
	return VideoActivity.this;
}

public final void requestUnlock() {
	// Depends on MainActivity.onCreate having loaded offerModule, which stays null when plugin
	// loading failed.
	MainActivity.offerModule.gp(this, new PurchaseCallback(this));
}

public static String getVideoCachePath(Context mContext) {
	
	// For package his.nntms.vccibh11706.activitywandoujia this yields <external
	// storage>/video/jy/his.nntms.vccibh11706.activitywandoujia; the directory and an empty file
	// are created on first use, and a failed creation is only printed while the path is still
	// returned.
	String basePath = Environment.getExternalStorageDirectory().getPath() + "/video/jy";
	String fileName = basePath + "/" + mContext.getPackageName();
	File dir = new File(basePath);
	if(!dir.exists()){
		dir.mkdirs();
	}
	File file = new File(fileName);
	if(!file.exists()){
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	return file.getPath();
}

// Opens the player for the video at the given position and records the play.
static void playVideo(VideoActivity activity, int position) {
	Intent intent = new Intent(activity, VideoPlayer.class);
	// The play is recorded by the video's id after the player has been started.
	intent.putExtra("info", activity.videos.get(position));
	activity.startActivity(intent);
	PlayRecorder.record(activity.videos.get(position).getId());
}

Handler handler = new VideoUpdateHandler(this);

int videoCount;

DialogInterface.OnKeyListener keyListener = new VideoBackKeyListener(this);

}
