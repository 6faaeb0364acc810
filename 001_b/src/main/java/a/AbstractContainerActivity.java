package a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import b.comm.BaseLinearLayout;

/**
 * Shows the BaseLinearLayout named by the intent's "viewClassName" extra and hands the activity's
 * lifecycle on to it. The app declares a direct subclass in its manifest, which
 * ContainerUtil.getManifestChildActivity finds.
 */
public abstract class AbstractContainerActivity extends Activity {
	private BaseLinearLayout containerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		try {
			Class<?> viewClass = Class.forName(intent.getStringExtra("viewClassName"));
			containerView = (BaseLinearLayout) viewClass.getConstructor(Activity.class, Intent.class).newInstance(this, intent);
		} catch (Exception e) {
			throw new IllegalStateException("cannot build " + intent.getStringExtra("viewClassName"), e);
		}
		setContentView(containerView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		containerView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		containerView.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		containerView.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		containerView.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		containerView.onDestroy();
	}
}
