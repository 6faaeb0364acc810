/*
 * Carries the data of one offer between the offer wall's parts as plain fields, each read and set
 * through its own accessor, and implements Serializable so a whole offer can be written and read
 * back by Java serialization.
 */
package b.m.b.m;

import java.io.Serializable;

/**
 * One offer of the offer wall: adType 100 for the ad server's offers, 1 for the ad SDK's.
 */
public class OfferAd implements Serializable {
	/**
	 * Fixed so that an offer serialized earlier still reads back after the class is rebuilt, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text; the download-finished message of OfferListViewHandler carries an offer id
	 * under the key adId.
	 */
	private String adId;
	private int adType;
	private String baseUrl;
	private String packageName;
	private String title;
	private String introduce;
	private String description;
	private String iconFileName;
	/**
	 * Points as a whole number; MaliWapsConfigUtil answers the same default score for every
	 * package name.
	 */
	private int score;
	private String apkVersion;
	private String provider;
	private String apkFileName;
	/**
	 * An int, so a size must stay below Integer.MAX_VALUE bytes, about 2 GB.
	 */
	private int apkFileSize;
	private String apkReferer;
	private String action;
	private String imageFileNames;
	private int autoOpen;
	private String localApkFileName;

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIconFileName() {
		return iconFileName;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getApkFileName() {
		return apkFileName;
	}

	public void setApkFileName(String apkFileName) {
		this.apkFileName = apkFileName;
	}

	public int getApkFileSize() {
		return apkFileSize;
	}

	public void setApkFileSize(int apkFileSize) {
		this.apkFileSize = apkFileSize;
	}

	public void setApkReferer(String apkReferer) {
		this.apkReferer = apkReferer;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getImageFileNames() {
		return imageFileNames;
	}

	public void setImageFileNames(String imageFileNames) {
		this.imageFileNames = imageFileNames;
	}

	public int getAutoOpen() {
		return autoOpen;
	}

	public void setAutoOpen(int autoOpen) {
		this.autoOpen = autoOpen;
	}

	public String getLocalApkFileName() {
		return localApkFileName;
	}

	public void setLocalApkFileName(String localApkFileName) {
		this.localApkFileName = localApkFileName;
	}
}
