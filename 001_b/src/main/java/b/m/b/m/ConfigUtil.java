/*
 * Builds absolute file paths for the ad data file, per-package icon and properties files, and
 * per-ad object, icon and image files. Every method first asks AndroidFileUtil.canReadSdcard. If
 * it reports true, the relative path is rooted in the ".maliad" folder, with ad-wide files under
 * its "comm" subfolder. Otherwise a shorter relative name is passed to getContextPathFileName. No
 * state is kept between calls.
 */
package b.m.b.m;

import android.content.Context;

import b.comm.AndroidFileUtil;

public class ConfigUtil {
	public static final String ZZAD_DB_FILE_NAME = "ad.dat";
	public static final String ZZAD_BASE_PATH = ".maliad";
	public static final String COMMON_PATH = "comm";

	/**
	 * 取得广告列表文件名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getAbAdDbFileName(Context context) {
		if (AndroidFileUtil.canReadSdcard()) {
			return AndroidFileUtil.getSdcardPathFileName(
			        ZZAD_BASE_PATH + "/" + COMMON_PATH + "/" + ZZAD_DB_FILE_NAME);
		} else {
			// In this branch the two constants are joined with no "/", so the name passed is
			// ".maliadad.dat", not a path inside a ".maliad" folder.
			return AndroidFileUtil.getContextPathFileName(context, ZZAD_BASE_PATH + ZZAD_DB_FILE_NAME);
		}
	}

	/**
	 * 取得包对应的图片文件名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getAbPackageNameIconFileName(Context context, String fileName) {
		if (AndroidFileUtil.canReadSdcard()) {
			return AndroidFileUtil.getSdcardPathFileName(ZZAD_BASE_PATH + "/" + context.getPackageName() + "/" + fileName);
		} else {
			// The context's package name is dropped in this branch, so the same fileName gives the
			// same result for every package.
			return AndroidFileUtil.getContextPathFileName(context, fileName);
		}
	}

	/**
	 * 取得包对应的配置文件名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getAbPackageNamePropertiesFileName(Context context, String packageName, String fileName) {
		if (AndroidFileUtil.canReadSdcard()) {
			return AndroidFileUtil.getSdcardPathFileName(ZZAD_BASE_PATH + "/" + packageName + "/" + fileName);
		} else {
			// packageName is only used in the sdcard branch, so two packages asking for the same
			// fileName here share one path.
			return AndroidFileUtil.getContextPathFileName(context, fileName);
		}
	}


	/**
	 * 取得广告的图标文件名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getAbTaskAdIconFileName(Context context, String adId) {
		if (AndroidFileUtil.canReadSdcard()) {
			// Gives the same path as getAbOfferAdIconFileName for the same adId.
			return AndroidFileUtil.getSdcardPathFileName(ZZAD_BASE_PATH + "/" + COMMON_PATH + "/" + adId + "/icon.png");
		} else {
			return AndroidFileUtil.getContextPathFileName(context, adId + "/icon.png");
		}
	}

	/**
	 * 取得配置文件完整路径
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static String getAbPropertiesFileName(Context context, String fileName) {
		if (AndroidFileUtil.canReadSdcard()) {
			return AndroidFileUtil.getSdcardPathFileName(ZZAD_BASE_PATH + "/" + fileName);
		} else {
			return AndroidFileUtil.getContextPathFileName(context, fileName);
		}
	}

	public static String getAbOfferAdObjectFileName(Context context, String adId) {
		if (AndroidFileUtil.canReadSdcard()) {
			// The adId is used twice, as folder and as file stem; for adId "42" the relative part
			// is ".maliad/comm/42/42.data".
			return AndroidFileUtil.getSdcardPathFileName(ZZAD_BASE_PATH + "/" + COMMON_PATH + "/" + adId + "/" + adId + ".data");
		} else {
			return AndroidFileUtil.getContextPathFileName(context, adId + "/" + adId + ".data");
		}
	}

	public static String getAbOfferAdIconFileName(Context context, String adId) {
		if (AndroidFileUtil.canReadSdcard()) {
			return AndroidFileUtil.getSdcardPathFileName(ZZAD_BASE_PATH + "/" + COMMON_PATH + "/" + adId + "/icon.png");
		} else {
			return AndroidFileUtil.getContextPathFileName(context, adId + "/icon.png");
		}
	}

	public static String getAbOfferAdImageFileName(Context context, String adId, String imageFileName) {
		imageFileName = imageFileName.replaceAll("/", "_").replaceAll(":", "_");
		if (AndroidFileUtil.canReadSdcard()) {
			return AndroidFileUtil.getSdcardPathFileName(ZZAD_BASE_PATH + "/" + COMMON_PATH + "/" + adId + "/" + imageFileName);
		} else {
			return AndroidFileUtil.getContextPathFileName(context, adId + "/" + imageFileName);
		}
	}

}
