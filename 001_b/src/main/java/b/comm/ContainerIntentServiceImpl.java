/*
 * Base for delegates that hold a Context and process an Intent through the onHandleIntent that
 * subclasses implement.
 */
package b.comm;

import android.content.Context;
import android.content.Intent;

public abstract class ContainerIntentServiceImpl {
	private Context context;
	public ContainerIntentServiceImpl(Context context){
		this.context = context;
	}
	
	
	public Context getContext() {
		return context;
	}
	public abstract void onHandleIntent(Intent intent);//抽象方法1
}
