/*
 * A LinearLayout that keeps the Activity and Intent it was built with and offers activity-style
 * lifecycle hooks as empty methods. The constructor calls onCreate after both fields are set, so
 * an override can read getActivity and getIntent; the view itself is built on the application
 * context.
 */
package b.comm;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

public abstract class BaseLinearLayout extends LinearLayout{
	private Activity activity;
	private Intent intent;
	public BaseLinearLayout(Activity activity, Intent intent){
		// The view is built on the application context, while the Activity passed in is only
		// stored for getActivity.
		super(activity.getApplicationContext());
		this.activity = activity;
		this.intent = intent;
		this.onCreate();
	}
	public void onCreate(){
		
	}
	public void onResume(){
		
	}
	public void onDestroy(){
		
	}
	public void onPause(){
		
	}
	public void onStop(){
		
	}
	public void onRestart(){
		
	}
	public Activity getActivity() {
		return activity;
	}
	public Intent getIntent() {
		return intent;
	}
}
