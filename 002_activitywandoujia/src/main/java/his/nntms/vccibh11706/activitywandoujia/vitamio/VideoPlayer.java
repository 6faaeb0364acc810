/*
 * Plays one video: it takes the VideoInfo from the "info" extra, builds a VideoView in code as the
 * activity's whole content, attaches a MediaController for play and seek controls, and starts the
 * video's url.
 */
package his.nntms.vccibh11706.activitywandoujia.vitamio;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import his.nntms.vccibh11706.activitywandoujia.model.VideoInfo;

/**
 * Plays the address of the VideoInfo in the "info" extra.
 */
public class VideoPlayer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoInfo info = (VideoInfo) getIntent().getSerializableExtra("info");
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(info.getUrl()));
		// start may come before the stream is prepared; VideoView begins playback once it is.
		videoView.start();
	}
}
