/*
 * Base for delegates that hold a Context and answer start requests through onStartCommand,
 * returning an int.
 */
package b.comm;

import android.content.Context;
import android.content.Intent;

public abstract class ContainerServiceImpl {
	private Context context;
	public ContainerServiceImpl(Context context){
		this.context = context;
	}
	
	
	public Context getContext() {
		return context;
	}
	public abstract int onStartCommand(Intent intent);
	
}
