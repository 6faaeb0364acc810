/*
 * Stand-in for the third-party ad SDK's connection (not the SDK itself). There is no ad server
 * here, so it holds no ads: initAdInfo finds none and downloadAd has nothing to fetch.
 */
package com.juyuan.sc;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppConnect {
	private static AppConnect instance;
	private final List<AdInfo> adInfoList = new ArrayList<AdInfo>();
	private final String adCode;
	private final String marketCode;

	private AppConnect(String adCode, String marketCode) {
		this.adCode = adCode;
		this.marketCode = marketCode;
	}

	public static synchronized AppConnect getInstance(String adCode, String marketCode, Context context) {
		if (instance == null) {
			instance = new AppConnect(adCode, marketCode);
		}
		return instance;
	}

	public static synchronized AppConnect getInstance(Context context) {
		return getInstance(null, null, context);
	}

	/** Asks the ad server for its ads; with no server reachable the list stays empty. */
	public void initAdInfo() {
		Log.d("AppConnect", "no ad server for " + adCode + "/" + marketCode + ": " + adInfoList.size() + " ads");
	}

	/** The ads held, in the order the server gave them. */
	public List<AdInfo> getAdInfoList() {
		return adInfoList;
	}

	/** Starts the download of a held ad; an ad that is not held is not downloaded. */
	public void downloadAd(Context context, String adId) {
		for (AdInfo adInfo : adInfoList) {
			if (adInfo.getAdId().equals(adId)) {
				Log.d("AppConnect", "no ad server to download " + adId);
			}
		}
	}
}
