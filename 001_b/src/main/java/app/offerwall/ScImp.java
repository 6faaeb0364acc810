/*
 * Answers server-config queries: the activity counts as open for any nonzero isActiveOpen, and the
 * cache server comes from MaliWapsConfig, or is a fixed host when no context is given.
 */
package app.offerwall;

import android.content.Context;

import b.adm.ServerConfig;
import b.m.b.m.MaliWapsConfig;

import f.t.i.ScItf;

public class ScImp implements ScItf {
	

	@Override
	public boolean isActivityOpen() {
		return ServerConfig.isActiveOpen!=0;
	}

	@Override
	public String getServerCach(Context context) {
		return MaliWapsConfig.getCacheServer(context);
	}

	@Override
	public String getServerCach() {
		return "www.cache-server.example";
	}

}
