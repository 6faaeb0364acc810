/*
 * Stand-in for the third-party ad SDK's ad record (not the SDK itself): one ad with the fields
 * the offer-wall plug-in reads. The stand-in SDK holds no ads, so none is made.
 */
package com.juyuan.sc;

import android.graphics.Bitmap;

public class AdInfo {
	private String adId;
	private String adName;
	private String adPackage;
	private String adText;
	private String description;
	private Bitmap adIcon;
	private String version;
	private String provider;
	private String filesize;
	private String action;
	private String[] imageUrls = new String[0];

	public String getAdId() {
		return adId;
	}

	public String getAdName() {
		return adName;
	}

	public String getAdPackage() {
		return adPackage;
	}

	public String getAdText() {
		return adText;
	}

	public String getDescription() {
		return description;
	}

	public Bitmap getAdIcon() {
		return adIcon;
	}

	public String getVersion() {
		return version;
	}

	public String getProvider() {
		return provider;
	}

	/** Size of the apk in MB, as text. */
	public String getFilesize() {
		return filesize;
	}

	public String getAction() {
		return action;
	}

	public String[] getImageUrls() {
		return imageUrls;
	}
}
