/*
 * Keeps the offer-wall settings (currency name, cache server, raw offer JSON, point total, ad code
 * and market code) in static fields and persists them to a properties file under the app's package
 * path. It also turns the stored offer JSON, plus the ads from WUtil, into OfferAd objects. init
 * reloads the fields from disk and save writes all six back, so a caller that changes a field must
 * call save for the change to survive. getOfferAdList parses offerAds entries first, with ad type
 * 100, and then appends WUtil entries with ad type 1. SCORE_TYPE decides whether each score comes
 * from its source or from MaliWapsConfigUtil by package name.
 */
package b.m.b.m;

import android.content.Context;
import android.graphics.Bitmap;

import b.a.d.WUtil;
import b.comm.FileCloseUtil;
import b.comm.FilePathUtil;
import b.comm.FileUtil;
import b.comm.Mylog;

import com.juyuan.sc.AdInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告列表数据获取
 */
public class MaliWapsConfig {
	
	
	public static String tag=MaliWapsConfig.class.getSimpleName();
	
	public static final String AD_SERVER = "www.offers.example";
	public static String CACHE_SERVER_DEFAULT = "pp.offers.example";
	public static String CURRENCY_NAME_DEFAULT = "金币";
	public static final int WAPS_SCORE_DEFAULT = 50;

	
	
	/**
	 * These fields are loaded by init and written by save; MaliWapsConnect reads and changes them
	 * directly.
	 */
	public static String adCode = "";
	public static String marketCode = "";
	
	public static String cacheServer="";
	public static int totalScore=0;
	public static String offerAds = "";
	public static String currencyName = "";
	
	public static int BAIKE = 0;    // 返回百科数据
	public static int BOOK_CITY = 1;    // 返回小说城数据
	/**
	 * Chooses the scoring rule in getOfferAdList and getWapsOfferAd; with BOOK_CITY the feed's
	 * score is still read but is replaced by the per-package lookup.
	 */
	public static  int SCORE_TYPE=BOOK_CITY;
	
	/**
	 * 属性文件名字
	 */
	public static final String propertiesFileName = ".MaliConfig.properties";

	/**
	 * Each property falls back to the field's current value, so a missing key, or a missing file
	 * (the IOException is swallowed), leaves earlier values in place rather than resetting them.
	 */
	public static void init(Context context) {
		Properties prop = new Properties();
		String propertiesPath =ConfigUtil.getAbPackageNamePropertiesFileName(context, context.getPackageName(), propertiesFileName);

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(propertiesPath);
			prop.load(fis);

			currencyName = prop.getProperty("currencyName", currencyName);
			cacheServer = prop.getProperty("cacheServer", cacheServer);
			offerAds = prop.getProperty("offerAds", offerAds);
			// totalScore is stored as text, so the current number is turned into a string to serve
			// as the default.
			totalScore=Integer.parseInt(prop.getProperty("totalScore", String.valueOf(totalScore)));
			adCode=prop.getProperty("adCode",adCode);
			marketCode=prop.getProperty("marketCode",marketCode);
		} catch (IOException e){
			// 属性文件不存在或无法读取时保留当前值
		}finally {
			FileCloseUtil.closeFileInputStream(fis);
		}
	}
	
	/**
	 * Writes every field at once, so the file is rewritten with the whole in-memory state, not
	 * only what the caller changed.
	 */
	public static void save(Context context){
		Properties prop = new Properties();
		prop.setProperty("currencyName", currencyName);
		prop.setProperty("cacheServer", cacheServer);
		prop.setProperty("offerAds", offerAds);
		prop.setProperty("totalScore", String.valueOf(totalScore));
		prop.setProperty("adCode", adCode);
		prop.setProperty("marketCode", marketCode);
		
		
		String propertiesPath =ConfigUtil.getAbPackageNamePropertiesFileName(context, context.getPackageName(), propertiesFileName);
		// Creates the parent directories first so that FileOutputStream can open the path on the
		// first save.
		FilePathUtil.makeFatherDir(propertiesPath);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(propertiesPath);
			// Any exception is only printed, and the method returns normally either way.
			prop.store(fos, "");
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			
			FileCloseUtil.closeFileOutputStream(fos);
		}
	}

	/**
	 * Stores the default back into the field when the value is empty or null, so a later save
	 * persists the default.
	 */
	public static String getCacheServer(Context context) {
		if (cacheServer == null || cacheServer.length() == 0) {
			cacheServer = CACHE_SERVER_DEFAULT;
		}
		return cacheServer;
	}

	public static String getCurrencyName(Context context) {
		if (currencyName == null || currencyName.length() == 0) {
			currencyName = CURRENCY_NAME_DEFAULT;
		}
		return currencyName;
	}

	/**
	 * Returns a new list. When offerAds is empty, the list holds only the WUtil ads. When it
	 * parses to a non-empty array, the parsed ads come first, followed by the WUtil ads. When
	 * parsing fails or the array is empty, it returns null.
	 */
	public static List<OfferAd> getOfferAdList(Context context) {
		List<OfferAd> offerAdList = new ArrayList<OfferAd>();

		if (offerAds != null && offerAds.length() != 0){
			// 说明服务器端返回了广告列表数据
			Mylog.d(tag, "-----------------------------offerAds=" + offerAds);
			try {
				JSONArray jsonArray = new JSONArray(offerAds);
				if (jsonArray != null && jsonArray.length() > 0){
					for (int i = 0; i < jsonArray.length(); i++){
						JSONObject jsonObject = jsonArray.getJSONObject(i);

						OfferAd offerAd = new OfferAd();

						// 广告编号
						String id = jsonObject.getString("id");
						offerAd.setAdId(id);

						// 基准url访问地址
						String bu = jsonObject.getString("bu");
						// Entries from the feed are tagged with type 100, which tells them apart
						// from the type 1 entries added by getWapsOfferAd.
						offerAd.setAdType(100);
						offerAd.setBaseUrl(bu);

						// 广告包名
						String pn = jsonObject.getString("pn");
						offerAd.setPackageName(pn);

						// 广告标题
						String ti = jsonObject.getString("ti");
						offerAd.setTitle(ti);

						// 广告简介
						String in = jsonObject.getString("in");
						offerAd.setIntroduce(in);

						// 广告描述
						String de = jsonObject.getString("de");
						offerAd.setDescription(de);

						// 广告图标文件名
						String ifn = jsonObject.getString("ifn");
						offerAd.setIconFileName(ifn);

						// 广告积分
						int score = jsonObject.getInt("sc");
						// Example: with SCORE_TYPE set to BOOK_CITY, an entry whose sc is 30 still
						// gets whatever score MaliWapsConfigUtil returns for its package name.
						if (SCORE_TYPE ==  BAIKE) {
							offerAd.setScore(score);
						} else if (SCORE_TYPE ==  BOOK_CITY) {
							offerAd.setScore(MaliWapsConfigUtil.getScoreForPackageName(pn));
						}

						// apk版本
						String av = jsonObject.getString("av");
						offerAd.setApkVersion(av);

						// 广告提供者
						String pr = jsonObject.getString("pr");
						offerAd.setProvider(pr);

						// 广告apk文件名
						String afn = jsonObject.getString("afn");
						offerAd.setApkFileName(afn);

						// 广告apk文件大小
						int afs = jsonObject.getInt("afs");
						offerAd.setApkFileSize(afs);

						// 广告apk文件路由
						String ar = jsonObject.getString("ar");
						offerAd.setApkReferer(ar);

						// 广告的操作（就是安装）
						String ac = jsonObject.getString("ac");
						offerAd.setAction(ac);

						// 广告的图片文件名列表，中间用逗号分隔
						String ifns = jsonObject.getString("ifns");
						offerAd.setImageFileNames(ifns);

						// ao is optional: a missing or non-numeric value is caught here, so
						// setAutoOpen is skipped but the entry is still added.
						int autoOpen = 0;
						try {
							autoOpen = jsonObject.getInt("ao");
							offerAd.setAutoOpen(autoOpen);

						} catch (Exception e) {
							e.printStackTrace();
						}
						offerAdList.add(offerAd);

					}

					// 获取万普的广告
					getWapsOfferAd(offerAdList, context);
					return offerAdList;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 解析失败或列表为空
			return null;
		}
		else{
			//如果服务器没有返回数据，则使用万普的数据
			getWapsOfferAd(offerAdList, context);
			return offerAdList;
		}
	}

	/**
	 * 获得万普的广告
	 * 
	 * @param offerAdList
	 * @param context
	 */
	private static void getWapsOfferAd(List<OfferAd> offerAdList, Context context) {
		// Appends to the caller's list in WUtil's order, and caches each icon as a PNG file whose
		// path is built from the ad id.
		List<AdInfo> adInfos = WUtil.getAdInfoList(context);

		for (int i = 0; i < adInfos.size(); i++) {
			AdInfo adInfo = adInfos.get(i);

			OfferAd offerAd = new OfferAd();

			// 广告编号
			offerAd.setAdId(adInfo.getAdId());

			// 广告类型
			offerAd.setAdType(1);
			

			// 广告标题
			offerAd.setTitle(adInfo.getAdName());

			// 广告包名
			offerAd.setPackageName(adInfo.getAdPackage());
			Mylog.d(tag, "-----------------------------PackageName=" + adInfo.getAdPackage());
			
			// 广告简介
			offerAd.setIntroduce(adInfo.getAdText());

			// 广告描述
			offerAd.setDescription(adInfo.getDescription());

			// 广告图标文件名
			String iconPath = ConfigUtil.getAbOfferAdIconFileName(context,
					adInfo.getAdId());
			// The icon is written only when no file exists at that path, so an existing file is
			// reused. If the bitmap is null, nothing is written but the path is still set on the
			// ad.
			if (!FileUtil.exits(iconPath)) {
				
				// 万普的广告的时候需要下载图片，百科的广告保存的是图片文件名
				// 广告的图标
				Bitmap bitmap = adInfo.getAdIcon();
				if (bitmap != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] b = baos.toByteArray();
					FileUtil.writeFileBytes(iconPath, b);
				}
			}
			offerAd.setIconFileName(iconPath);

			// 广告积分
			if (SCORE_TYPE ==  BAIKE) {
				offerAd.setScore(WAPS_SCORE_DEFAULT);
			} else if(SCORE_TYPE ==  BOOK_CITY) {
				
				offerAd.setScore(MaliWapsConfigUtil.getScoreForPackageName(adInfo.getAdPackage()));
			}
			
			// apk版本
			offerAd.setApkVersion(adInfo.getVersion());

			// 广告提供者
			offerAd.setProvider(adInfo.getProvider());

			// 广告apk文件大小
			String filesize = adInfo.getFilesize();
			// filesize is read as a decimal count of millions of bytes; for example "2.5" becomes
			// 2500000.
			int lfileSize = (int) (Double.parseDouble(filesize) * 1000 * 1000);
			offerAd.setApkFileSize(lfileSize);

			// 广告的操作（就是安装）
			offerAd.setAction(adInfo.getAction());

			// 广告的图片文件名列表，中间用逗号分隔
			String[] imageUrls = adInfos.get(i).getImageUrls();
			String imageFileNames = "";
			for (int m = 0; m < imageUrls.length; m++) {
				// Each URL is followed by a comma, so the URLs a and b give "a,b," and no URLs
				// give an empty string.
				imageFileNames += imageUrls[m].toString() + ",";
			}
			offerAd.setImageFileNames(imageFileNames);

			offerAdList.add(offerAd);
		}
	}
}
