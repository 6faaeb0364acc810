/*
 * A LinearLayout that keeps its Activity and offers empty lifecycle hooks. Unlike the
 * constructor-driven variant, nothing here calls onCreate(Intent), so the owner must call it and
 * pass the Intent.
 */
package b.comm;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

public abstract class ContainerView extends LinearLayout{
	private Activity activity;
	public ContainerView(Activity activity){
		super(activity.getApplicationContext());
		this.activity = activity;
	}
	public void onCreate(Intent intent){
		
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
}
