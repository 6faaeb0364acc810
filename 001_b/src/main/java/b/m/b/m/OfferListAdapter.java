/*
 * Binds a list of offer ads to rows that show an icon, text and a download button, and runs each
 * offer's download and install tracking. getView hands an OfferAd to an OfferAdView, whose button
 * starts one of two paths by ad type. Type 1 hands the download to AppConnect, stores an install
 * record in a local database and listens for the package to be installed before it adds the
 * offer's score. Type 100 downloads the file itself through FdService, whose listener posts
 * progress to the row's Handler. That Handler updates the shared DownloadNotification and, when
 * the download completes, offers an install intent and tells the list's handler. The in-flight
 * package list and the notification live on the adapter and are shared by every row.
 */
package b.m.b.m;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.comm.AndroidBitMapUrlLoadUtil;
import b.comm.AndroidFileUtil;
import b.comm.AssetsDrawableUtil;
import b.comm.DateUtil;
import b.comm.DimensionUtil;
import b.comm.FdFactory;
import b.comm.FdProgressListener;
import b.comm.FdService;
import b.comm.FileUtil;
import b.comm.Mylog;
import b.comm.UrlUtil;
import b.m.b.m.d.e.TbAdInstall;
import b.m.b.m.d.s.TbAdInstallService;

import com.juyuan.sc.AppConnect;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfferListAdapter extends BaseAdapter{
    private static final String tag = OfferListAdapter.class.getSimpleName();
    /**
     * Folder on the external storage root that holds the PNG images initView loads for the badges
     * and the divider.
     */
    public static String assestFile = Environment.getExternalStorageDirectory().getPath() + "/dex/assets/";

    
    /**
     * Replaced in the constructor by the caller's own list, so changes the caller makes to that
     * list appear after notifyDataSetChanged.
     */
    private List<OfferAd> mItems = new ArrayList<OfferAd>();	

    private Activity activity;
    
    /**
     * Passed to every row, which sends it a message with what = 104 when a self-managed download
     * finishes.
     */
    private OfferListViewHandler offerListViewHandler;
    
    /**
     * Each new adapter replaces the static in-flight list with an empty one, so downloads started
     * under an earlier adapter no longer block a new tap.
     */
    public OfferListAdapter(Activity activity, List<OfferAd> classList,OfferListViewHandler offerListViewHandler) {		
		this.activity = activity;
		mItems = classList;
		this.offerListViewHandler = offerListViewHandler;
		downlongingApkList = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so the list view asks for no views.
		return mItems != null && !mItems.isEmpty() ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise an out-of-range position throws as
		// List.get does.
		return mItems != null && !mItems.isEmpty() ? mItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a non-null convertView is assumed to be an OfferAdView made here and
		// is only rebound, so its layout is built once.
		OfferAd offerAd = mItems.get(position);	
		
		OfferAdView offerAdView = null;
		if (convertView == null) {
			offerAdView = new OfferAdView(this.activity,this.offerListViewHandler);
		}
		else {
			offerAdView = (OfferAdView) convertView;
		}
		offerAdView.setOfferAd(offerAd);
		
		return offerAdView;
	}	

    
    
    /**
     * One list row, built in code rather than from XML, that owns its own progress listener, its
     * own Handler and at most one install receiver. As an inner class it reads the adapter's
     * activity, in-flight list and notification directly.
     */
    class OfferAdView extends LinearLayout {
        
        private Context context;
        private Handler offerListViewHandler;
        
        public OfferAdView(Context context,Handler offerListViewHandler) {
            super(context);
            this.context = context;
            this.offerListViewHandler = offerListViewHandler;
            
            this.setOrientation(HORIZONTAL);
            
            // Icon size in pixels for the bitmap loader; it is set before initView and initOfferAd
            // run, so the field's initial 48 is replaced before it is used.
            dip48 = DimensionUtil.dip2px(context, 48);
            
            initView();
        }
        
        
        /**
         * shownAdId is set before rebinding, so a download error that arrives later can tell
         * whether this row still shows the failed offer.
         */
        public void setOfferAd(OfferAd offerAd) {
            shownAdId = offerAd.getAdId();
            initOfferAd(offerAd);     
            initCommon(offerAd);
        }
        
        /**
         * A new click listener is set on every bind, so the button always acts on the offer now
         * shown. Making it unfocusable lets the list row itself keep receiving item clicks.
         */
        public void initCommon(final OfferAd offerAd) {
        	offer_listview_item_button.setFocusable(false);
        	offer_listview_item_button.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(offerAd.getAdType()==1){
						downLoadAndAddReceiver(offerAd);
					}else if(offerAd.getAdType()==100){
						// Type 100 downloads are keyed by package name in the shared list, so a
						// second tap while the same package is still downloading does nothing.
						if(!downlongingApkList.contains(offerAd.getPackageName())){
							Toast.makeText(context, "正在准备下载", 
		    						Toast.LENGTH_SHORT).show();	
						
							
							downlongingApkList.add(offerAd.getPackageName());
	        	        	
	        				String desRootPath = AndroidFileUtil.getStorageFileAbPath(context, "download");
	        				
	        				
	        				
	        				// The ad id doubles as the notification id and the FdFactory task id,
	        				// so it must parse as an int or this throws NumberFormatException
	        				// before anything starts.
	        				int notificationId = Integer.parseInt(offerAd.getAdId());
	        				
	        				String abOfferAdObjectFileName = ConfigUtil.getAbOfferAdObjectFileName(context, offerAd.getAdId());
	        				
	        	        	// The offer is written to a file before the download starts because
	        	        	// the progress listener only passes back the ad id; mHandler reloads
	        	        	// the offer from this file for every progress and error message.
	        	        	FileUtil.saveObjectToFile(offerAd, abOfferAdObjectFileName);				
	        						
	        				
	        				String downloadUrl = offerAd.getBaseUrl();	
	        				
	        				// The APK address is the offer's base URL joined with its APK file
	        				// name. The same join builds the icon address in initOfferAd.
	        				downloadUrl = UrlUtil.getAbsoluteUrl(downloadUrl, offerAd.getApkFileName());	        			
	        				
	        				// The listener passed here is this row's fdProgressListener, so
	        				// progress for this download goes to this row's mHandler even after
	        				// the row is recycled.
	        				FdService fdservice = FdFactory.getInstance(downloadUrl, desRootPath, 5, fdProgressListener,offerAd.getAdId(),notificationId);
	        				fdservice.startDownTask();

	        				ConsoleUtil.adDownBegin(context, offerAd.getPackageName());
	        				
	        				// A new notification replaces the adapter's shared one, so later
	        				// progress from any row updates whichever notification was made last.
	        				notification = new DownloadNotification(context);
	        				String apkNameNotif = offerAd.getTitle();
	        				notification.showNotification(notificationId,apkNameNotif);
						}
					}
				}
        	});	
        }
        
  
        /**
         * Type 1 path: AppConnect performs the download, and this method only prepares for the
         * install. It registers a receiver for the package and makes sure an install record exists
         * in the local database.
         */
        public void downLoadAndAddReceiver(OfferAd offerAd){
				
				// Any earlier file named after the offer's title in the sdcard download folder is
				// deleted first, before AppConnect starts the new download.
				String localFileName = offerAd.getTitle()+".apk";
				String fileName = AndroidFileUtil.getSdcardPathFileName("download/"+localFileName);
				FileUtil.delete(fileName);

	        	AppConnect.getInstance(context).downloadAd(context, offerAd.getAdId());	

	        	ConsoleUtil.adDownBegin(context, offerAd.getPackageName());
				
				
				// A second tap on the same offer replaces its waiting receiver.
				if (oinstallReceiverWaps != null && oinstallReceiverWaps.offerAd.getPackageName().equals(offerAd.getPackageName())) {
					getContext().unregisterReceiver(oinstallReceiverWaps);
				}
		    	// The receiver listens for ACTION_PACKAGE_ADDED with the package scheme, because
		    	// that broadcast carries the installed package as package:<name> data.
		    	oinstallReceiverWaps=new OInstallReceiverWaps(offerAd);//注册安装监听
				IntentFilter installReceiverFilterWaps = new IntentFilter(Intent.ACTION_PACKAGE_ADDED); 
				installReceiverFilterWaps.addDataScheme("package"); 
				getContext().registerReceiver(oinstallReceiverWaps,installReceiverFilterWaps);
			    
				// The service opens the ad database named by ConfigUtil and must be closed at the
				// end, which happens after the lookup or the save.
				TbAdInstallService tbAdInstallService = new TbAdInstallService(getContext(), ConfigUtil.getAbAdDbFileName(getContext()));
				TbAdInstall tbAdInstall = tbAdInstallService.findByPackageName(offerAd.getPackageName());	
				
				Mylog.d(tag, "installApk---------1---------");
				
				// A record is only created when none exists for the package, so an earlier install
				// state and its time survive a repeated download.
				if (tbAdInstall == null) {
					Mylog.d(tag, "installApk------2------------");
					tbAdInstall = new TbAdInstall();
					tbAdInstall.setName(offerAd.getTitle());
					tbAdInstall.setPackageName(offerAd.getPackageName());
					tbAdInstall.setHaveInstalled(0);
					tbAdInstall.setInstallTime(null);
					// needAutoOpen is set only when the offer asks for it; otherwise it keeps
					// TbAdInstall's default.
					if (offerAd.getAutoOpen() > 0) {
						tbAdInstall.setNeedAutoOpen(1);
					}
					tbAdInstall.setLastOpenTime(null);
					tbAdInstall.setOpenTimes(0);
					tbAdInstallService.save(tbAdInstall);
				}else{
					Mylog.d(tag, "installApk-----3------------tbAdInstall.getNeedAutoOpen="+tbAdInstall.getNeedAutoOpen());
					Mylog.d(tag, "installApk-----3------------tbAdInstall.getHaveInstalled="+tbAdInstall.getHaveInstalled());
				} 	
				
				Mylog.d(tag, "installApk------4------------");
			    
				tbAdInstallService.closeDb();	        	
        }
        
        /**
         * At most one receiver is tracked per row; onReceive clears this field when the receiver
         * it points to unregisters itself.
         */
        private OInstallReceiverWaps oinstallReceiverWaps;
        /**
         * Id of the offer this row shows now. It is compared with the id of a failed download in
         * mHandler.
         */
        private String shownAdId;
        private int dip48 = 48;
        private ImageView offer_listview_item_image;   
        private TextView offer_listview_item_title;
        
        private TextView offer_listview_item_score_left;
        private TextView offer_listview_item_score;
        private TextView offer_listview_item_score_right;
        
        private TextView offer_listview_item_size;   
        
        private TextView offer_listview_item_essay; 
        
        private Button offer_listview_item_button; 
        
        private TextView offer_listview_item_download_time; 

        
        /**
         * Fills the row's views from the offer. The icon comes from a local cache path or the URL,
         * through AndroidBitMapUrlLoadUtil.
         */
        public void initOfferAd(OfferAd offerAd) {
        	
    		final String localIconFileNamePath = ConfigUtil.getAbOfferAdIconFileName(context, offerAd.getAdId());
    		
    		String imageUrl = offerAd.getBaseUrl();
    		
    		imageUrl = UrlUtil.getAbsoluteUrl(imageUrl, offerAd.getIconFileName());
    		
    		
    		// The callback receives the URL it loaded and takes the bitmap from the loader by that
    		// URL rather than from an argument.
    		AndroidBitMapUrlLoadUtil.loadBitmap(context,offer_listview_item_image,dip48,dip48,localIconFileNamePath,imageUrl,new AndroidBitMapUrlLoadUtil.ImageCallback(){
    			@Override
    			public void imageLoadSucc(ImageView imageView, String imageUrl) {
    				if (imageView != null) {
    					Bitmap bitmap = AndroidBitMapUrlLoadUtil.getBitmap(imageUrl);
    					imageView.setImageBitmap(bitmap);   					
    				}				
    			}
    			@Override
    			public void imageLoadError(ImageView imageView, String imageUrl) {   
    				// retry through the fallback host when the cache server failed
    				if (imageUrl.indexOf(MaliWapsConfig.getCacheServer(getContext())) > 0) {
    					imageUrl = imageUrl.replaceFirst(MaliWapsConfig.getCacheServer(getContext()), "www.fallback.example");
    					// The retry passes an empty error callback, so each icon is fetched from
    					// the other host at most once.
    					AndroidBitMapUrlLoadUtil.loadBitmap(context,imageView,dip48,dip48,localIconFileNamePath,imageUrl,new AndroidBitMapUrlLoadUtil.ImageCallback(){
    		    			@Override
    		    			public void imageLoadSucc(ImageView imageView, String imageUrl) {
    		    				if (imageView != null) {
    		    					Bitmap bitmap = AndroidBitMapUrlLoadUtil.getBitmap(imageUrl);
    		    					imageView.setImageBitmap(bitmap);   					
    		    				}				
    		    			}
    		    			@Override
    		    			public void imageLoadError(ImageView imageView, String imageUrl) {    				
    		    			}
    		    		});  
    				}
    			}
    		});        
    		
    		offer_listview_item_title.setText(offerAd.getTitle());	
    		offer_listview_item_essay.setText(offerAd.getIntroduce());	
    		// The score row reads as the action text plus a suffix, then the score in red, then
    		// the currency name from MaliWapsConfig.
    		offer_listview_item_score_left.setText(offerAd.getAction() + "送");	
    		offer_listview_item_score.setText(offerAd.getScore() + "");	
    		offer_listview_item_score_right.setText(MaliWapsConfig.getCurrencyName(getContext())+"");	    		
    		
    		// The install count shown falls as the APK grows: 100 divided by the square root of
    		// the size in millions of bytes. For example, 4,000,000 bytes gives 100 / sqrt(4) =
    		// 50.
    		float downNum = (float) (100 / Math.sqrt((long)offerAd.getApkFileSize() * 1.0F / 1000000F));
    		// Rounds to one decimal place: 3,000,000 bytes gives 57.735, times 10 rounds to 577,
    		// and divided by 10 gives 57.7.
    		downNum = Math.round(downNum * 10) / (float)10;

    		FileUtil.getFileSizeDesc(offerAd.getApkFileSize());
    		
    		offer_listview_item_size.setText(FileUtil.getFileSizeDesc(offerAd.getApkFileSize())+"");	    
    		offer_listview_item_download_time.setText(downNum + "万人安装");	    		
    		
        }
    	
        
        /**
         * Builds the row as three columns inside one horizontal layout. On the left is a 75 by 75
         * box holding a 65 by 65 icon. In the middle is a weighted column with the title row, the
         * score and size row, and the intro. On the right are the download button and the install
         * count.
         */
        private void initView() {
        	
        	DisplayMetrics dm = getResources().getDisplayMetrics();  
        	// Density is cut to an int before it scales the sizes, so on a 1.5 density screen the
        	// 75 box is 75 pixels and on a 2.0 screen it is 150.
        	int density = (int) dm.density;  	
        	
        	LinearLayout linearLayout = new LinearLayout(getContext());
        	linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
        	linearLayout.setBackgroundDrawable(DrawableUtil.getSelectorColor(getContext()));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        	
        	LinearLayout linearLayout_top = new LinearLayout(getContext());
        	LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(density * 75,density * 75);
        	ll.setMargins(5, 5, 5, 5);
            linearLayout_top.setLayoutParams(ll);
        	linearLayout_top.setGravity(Gravity.CENTER);
        	offer_listview_item_image = new ImageView(getContext());
        	offer_listview_item_image.setLayoutParams(new LinearLayout.LayoutParams(density * 65,density * 65));
        	linearLayout_top.addView(offer_listview_item_image);
        	linearLayout.addView(linearLayout_top);


        	LinearLayout linearLayout_center = new LinearLayout(getContext());
        	// Weight 1 lets the middle column take the width left over by the icon box and the
        	// button column.
        	LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT, 1);
        	ll1.setMargins(5, 0, 0, 0);
            linearLayout_center.setLayoutParams(ll1);
        	linearLayout_center.setGravity(Gravity.CENTER_VERTICAL);
        	linearLayout_center.setOrientation(LinearLayout.VERTICAL);

        	LinearLayout linearLayout_center_top = new LinearLayout(getContext());
        	linearLayout_center_top.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
        	linearLayout_center_top.setGravity(Gravity.CENTER_VERTICAL);
        	
    		ImageView imageview = new ImageView(getContext());
    		imageview.setLayoutParams(new LinearLayout.LayoutParams(density * 25,density * 25));
            // The badge images are read through AssetsDrawableUtil from files under assestFile
            // rather than from app resources.
            imageview.setImageDrawable(AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile+"offer_official_icon.png"));  	

    		ImageView imageview2 = new ImageView(getContext());
    		imageview2.setLayoutParams(new LinearLayout.LayoutParams(density * 20,density * 20));
            imageview2.setImageDrawable(AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile+"offer_360_icon.png")); 		
            
    		offer_listview_item_title = new TextView(getContext());
        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        	lp.setMargins(5, 0, 0, 0);
    		offer_listview_item_title.setLayoutParams(lp);	
    		offer_listview_item_title.setTextColor(Color.parseColor("#90000000"));
    		offer_listview_item_title.setTextSize(13);		
    		
    		linearLayout_center_top.addView(imageview);
    		linearLayout_center_top.addView(imageview2);
    		linearLayout_center_top.addView(offer_listview_item_title);
    		
    		linearLayout_center.addView(linearLayout_center_top);

        	LinearLayout linearLayout_center_center = new LinearLayout(getContext());
        	LinearLayout.LayoutParams ll_center = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        	ll_center.setMargins(0, 0, 0, 0);
            linearLayout_center_center.setLayoutParams(ll_center);
        	linearLayout_center_center.setGravity(Gravity.CENTER_VERTICAL);
        	
        	offer_listview_item_score_left = new TextView(getContext());
            offer_listview_item_score_left.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
            offer_listview_item_score_left.setTextColor(Color.parseColor("#50000000"));
            offer_listview_item_score_left.setTextSize(11);	         
            
            linearLayout_center_center.addView(offer_listview_item_score_left);
            
            
            offer_listview_item_score = new TextView(getContext());
        	LinearLayout.LayoutParams lp_c = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        	lp_c.setMargins(5, 0, 0, 0);
        	offer_listview_item_score.setLayoutParams(lp_c);
        	offer_listview_item_score.setTextColor(Color.RED);
        	offer_listview_item_score.setTextSize(13);	         
            
            linearLayout_center_center.addView(offer_listview_item_score);
            
            offer_listview_item_score_right = new TextView(getContext());
        	LinearLayout.LayoutParams lp_c2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        	lp_c2.setMargins(5, 0, 0, 0);
        	offer_listview_item_score_right.setLayoutParams(lp_c2);
        	offer_listview_item_score_right.setTextColor(Color.parseColor("#50000000"));
        	offer_listview_item_score_right.setTextSize(11);	         
            
            linearLayout_center_center.addView(offer_listview_item_score_right);

            ImageView imageView4 = new ImageView(getContext());
        	LinearLayout.LayoutParams lp_c3 = new LinearLayout.LayoutParams(density * 1,density * 15);
        	lp_c3.setMargins(5, 0, 0, 0);
        	imageView4.setLayoutParams(lp_c3);
        	imageView4.setImageDrawable(AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile+"offer_dividler_vir.png"));   
            
            linearLayout_center_center.addView(imageView4);
            
            offer_listview_item_size = new TextView(getContext());
        	LinearLayout.LayoutParams lp_c4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        	lp_c4.setMargins(5, 0, 0, 0);
        	offer_listview_item_size.setLayoutParams(lp_c4);
        	offer_listview_item_size.setTextColor(Color.parseColor("#50000000"));
        	offer_listview_item_size.setTextSize(11);	         
            
            linearLayout_center_center.addView(offer_listview_item_size);  
            
            linearLayout_center.addView(linearLayout_center_center);
            
        	LinearLayout linearLayout_center_bottom = new LinearLayout(getContext());
        	LinearLayout.LayoutParams lp_b = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        	lp_b.setMargins(0, 0, 0, 0);
        	linearLayout_center_bottom.setLayoutParams(lp_b);
        	linearLayout_center_bottom.setGravity(Gravity.CENTER_VERTICAL);
        	linearLayout_center_bottom.setOrientation(LinearLayout.VERTICAL);
            
        	offer_listview_item_essay = new TextView(getContext());
        	offer_listview_item_essay.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        	offer_listview_item_essay.setTextColor(Color.parseColor("#50000000"));
        	offer_listview_item_essay.setTextSize(11);	          	
        	
        	linearLayout_center_bottom.addView(offer_listview_item_essay);
        	
        	linearLayout_center.addView(linearLayout_center_bottom);
        	
            
        	linearLayout.addView(linearLayout_center);
        	
        	
        	LinearLayout linearLayout_right = new LinearLayout(getContext());
        	LinearLayout.LayoutParams lp_ri = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        	lp_ri.setMargins(5, 5, 5, 5);
        	linearLayout_right.setLayoutParams(lp_ri);
        	linearLayout_right.setGravity(Gravity.CENTER);
        	linearLayout_right.setOrientation(LinearLayout.VERTICAL);    
        	
        	offer_listview_item_button = new Button(getContext());
        	offer_listview_item_button.setLayoutParams(new LinearLayout.LayoutParams(density * 100,density * 40));
        	offer_listview_item_button.setTextColor(Color.WHITE);
        	offer_listview_item_button.setTextSize(15);	         
        	offer_listview_item_button.setText("免费下载");
        	// The button background is a pressed/normal selector built from two nine-patch images
        	// by DrawableUtil.
        	offer_listview_item_button.setBackgroundDrawable(DrawableUtil.getSelector(getContext(), "offerdetail_download_normal.9.png", "offerdetail_download_press.9.png"));	
        	
        	linearLayout_right.addView(offer_listview_item_button);
        	
        	offer_listview_item_download_time = new TextView(getContext());
        	LinearLayout.LayoutParams lp_time = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        	lp_time.setMargins(0, 3, 0, 0);
        	offer_listview_item_download_time.setLayoutParams(lp_time);
        	offer_listview_item_download_time.setTextColor(Color.parseColor("#50000000"));
        	offer_listview_item_download_time.setTextSize(10);	         
        	
        	linearLayout_right.addView(offer_listview_item_download_time);
        	
        	linearLayout.addView(linearLayout_right);
        	
        	
        	// Everything hangs under one child that fills this row.
        	this.addView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        }
        
        /**
         * Waits for the type 1 offer's package to be installed, then records the install and may
         * award the offer's score.
         */
        private class OInstallReceiverWaps extends BroadcastReceiver{ 
        	private OfferAd offerAd = null;
        	public OInstallReceiverWaps(OfferAd offerAd){
        		this.offerAd = offerAd;
        	}
        	
        	@Override 
	        public void onReceive(Context context, Intent intent) {
	            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) { 
	                // The data string has the form package:<name>, and the 8 characters of
	                // package: are dropped to leave the package name.
	                String packageName = intent.getDataString().substring(8);
	                if(offerAd.getAdType()==1)
	                if (offerAd!=null&&offerAd.getPackageName().equals(packageName)) {		                	
	                	getContext().unregisterReceiver(this);
	                	// The field is only cleared if it still refers to this receiver, because a
	                	// later tap may already have put a newer receiver there.
	                	if (oinstallReceiverWaps == this) {
	                		oinstallReceiverWaps = null;
	                	}
	                	ConsoleUtil.adInstallEnd(context, packageName);	                	
	                	Mylog.d(tag, "----------packageName---------"+packageName);  	                	
	                	// The database is reopened here with the context the broadcast passes in,
	                	// since the receiver can run long after downLoadAndAddReceiver closed it.
	                	TbAdInstallService tbAdInstallService = new TbAdInstallService(context, ConfigUtil.getAbAdDbFileName(context));
	                	TbAdInstall tbAdInstall = tbAdInstallService.findByPackageName(offerAd.getPackageName());
	                	String time = "";
	                	boolean mergeFlag = true;
	        			// mergeFlag chooses between the two writes below: merge updates an
	        			// existing record, and save inserts the one made here.
	        			if (tbAdInstall == null) {
	        				mergeFlag = false;
	        				tbAdInstall = new TbAdInstall();
	        				tbAdInstall.setName(offerAd.getTitle());
	        				tbAdInstall.setPackageName(offerAd.getPackageName());
	        			}

						time = DateUtil.getToday();

	        			// A reinstall keeps the first install's time, so it earns no points again.
	        			if (tbAdInstall.getHaveInstalled() != 1) {
	        				tbAdInstall.setInstallTime(time);
	        			}
	        			// Marks the record installed and counts one open; the last open time is
	        			// cleared.
	        			tbAdInstall.setHaveInstalled(1);
	        			if (offerAd.getAutoOpen() > 0) {
	        				tbAdInstall.setNeedAutoOpen(1);
	        			}	
	        			tbAdInstall.setLastOpenTime(null);
	        			tbAdInstall.setOpenTimes(1);
	        			if (mergeFlag) {
	        				tbAdInstallService.merge(tbAdInstall);
	        			} else {
	        				tbAdInstallService.save(tbAdInstall);
	        			}	   
	        			
	        			tbAdInstallService.closeDb();
						
	                	// The score is only awarded when DateUtil.isDateNowInMinutes accepts the
	                	// stored install time with a window of 30. Because a reinstall keeps the
	                	// first time, the check is about when the package was first installed.
	                	if (DateUtil.isDateNowInMinutes(tbAdInstall.getInstallTime(), 30)) {   
				        		Mylog.d(tag, "----------offerAd.getPackageName()---------"+offerAd.getPackageName());   
				        		
				        		// The config is loaded, increased by the offer's score and saved.
				        		// The same score is then reported through ConsoleUtil with the
				        		// values 100 and selfAd.
				        		MaliWapsConfig.init(getContext());
				        		MaliWapsConfig.totalScore = MaliWapsConfig.totalScore+offerAd.getScore();
				        		MaliWapsConfig.save(getContext());
				        		ConsoleUtil.addScoreToMaliServer(getContext(), offerAd.getScore(), 100, "selfAd");	        				
	        				
	        			} 		
	                	tbAdInstallService.closeDb();
	                }	
	            }
	        }
		}
        
    	/**
    	 * Runs on the downloader's side and only packs values into Messages, so all view and
    	 * notification work happens in mHandler. The label it receives is the ad id given to
    	 * FdFactory.
    	 */
    	FdProgressListener fdProgressListener = new FdProgressListener() {
    		@Override
    		public void postProgress(FdService fdService, String lable, int fdsId,
    				int downSize, int totalSize, String fileName) {
    			Mylog.d(tag, "postProgress() --1-------.");
    			// The ad id is sent both as msg.obj and in the bundle; the error branch reads obj
    			// and the progress branch reads the bundle.
    			Message msg = new Message();
    			msg.what = SHOW_DOWNLOAD_PROGRESS;
    			msg.obj = lable;
    			msg.getData().putInt("fdsId", fdsId);
    			msg.getData().putInt("downSize", downSize);
    			msg.getData().putInt("totalSize", totalSize);
    			msg.getData().putString("fileName", fileName);
    			msg.getData().putString("adId", lable);
    			mHandler.sendMessage(msg);
    		}

    		@Override
    		public void postError(FdService fdService, String lable) {
    			Message msg = new Message();
    			msg.what = SHOW_DOWNLOAD_ERROR;
    			msg.obj = lable;
    			mHandler.sendMessage(msg);
    		}
    	};	
    	
    	/**
    	 * Local message codes. The completion message forwarded to the list handler uses 104.
    	 */
    	private static final int SHOW_DOWNLOAD_PROGRESS = 102;
        private static final int SHOW_DOWNLOAD_ERROR = 103;
        
    	/**
    	 * Created with no Looper argument, so it handles messages on the thread that built the
    	 * row, which is the thread that calls getView.
    	 */
    	Handler mHandler = new Handler() {
    		@Override
    		public void handleMessage(Message msg) {
    			if (msg.what == SHOW_DOWNLOAD_ERROR) {
    				String adId = (String) msg.obj;
    				// The row may show another offer by now; a failed download may be asked for again.
    				if (adId.equals(shownAdId)) {
    					offer_listview_item_button.setText("出错了 取消");
    				}
    				OfferAd failedAd = (OfferAd) FileUtil.loadFileToObject(ConfigUtil.getAbOfferAdObjectFileName(getContext(), adId));
    				if (failedAd != null) {
    					downlongingApkList.remove(failedAd.getPackageName());
    				}
    				// The task is removed by the ad id, the same int used when it was created.
    				FdFactory.remove(Integer.parseInt(adId));
    			} else if (msg.what == SHOW_DOWNLOAD_PROGRESS) {
    				String adId = msg.getData().getString("adId");
    				
    				String abOfferAdObjectFileName = ConfigUtil.getAbOfferAdObjectFileName(getContext(), adId);
    				
    				int notificationId = Integer.parseInt(adId);
    				
    				// The offer is read back from the file written on click; without that file the
    				// message is dropped.
    				OfferAd offerAd = (OfferAd) FileUtil.loadFileToObject(abOfferAdObjectFileName);
    				
    				if (offerAd == null) {
    					super.handleMessage(msg);
    					return;
    				}
    				
    				String desRootPath = AndroidFileUtil.getStorageFileAbPath(context, "download");
    					
    				
    				// The local APK name is the last path segment of the offer's APK file name, so
    				// apps/x/game.apk is saved as game.apk in the download folder.
    				int index =offerAd.getApkFileName().lastIndexOf("/");
    				
    				String localApkName = offerAd.getApkFileName().substring(index+1);

    				
    				
    				String apkFileNamePath = desRootPath+"/"+localApkName;
    				
    				
    				int downSize = msg.getData().getInt("downSize");
    				int totalSize = msg.getData().getInt("totalSize");
    				
    				// A total size of zero or less never counts as complete and updates nothing,
    				// which also avoids dividing by zero.
    				if (totalSize > 0) {    					
    					// Percent is truncated: 2,500,000 of 10,000,000 gives 0.25 and 25, and
    					// 9,999,999 of 10,000,000 shows 99.
    					float percent = downSize * 1.0F / totalSize;
    					int numPercent = (int) (100 * percent);
    					Log.i("adid", Integer.parseInt(msg.getData().getString("adId"))+">>>>>>>>>>>>>>>>");
    					notification.upDateNotifation(offerAd.getTitle(),"下载:"+numPercent+"%", null, Integer.parseInt(msg.getData().getString("adId")));
    					if (downSize == totalSize || numPercent == 100) {
    						Message newMsg = new Message();
    						newMsg.what = 104;
    						newMsg.obj = msg.obj;
    						
    						Toast.makeText(activity, offerAd.getTitle()+"下载成功,可放心安装",Toast.LENGTH_SHORT).show();
    						// The finished task is removed from FdFactory, the end of the download
    						// is reported, and the list handler gets a copy of the progress bundle
    						// under code 104.
    						FdFactory.remove(notificationId);    						
    						
    						ConsoleUtil.adDownEnd(activity.getApplicationContext(), offerAd.getPackageName());

    						
    						newMsg.getData().putInt("fdsId", msg.getData().getInt("fdsId"));
    						newMsg.getData().putInt("downSize", msg.getData().getInt("downSize"));
    						newMsg.getData().putInt("totalSize", msg.getData().getInt("totalSize"));
    						newMsg.getData().putString("fileName", msg.getData().getString("fileName"));
    						newMsg.getData().putString("adId", msg.getData().getString("adId"));    						
    						
    						offerListViewHandler.sendMessage(newMsg);
    						
    						// Removing the package from the in-flight list lets the user download
    						// the same offer again.
    						downlongingApkList.remove(offerAd.getPackageName());
    						
							Intent installIntent = new Intent(Intent.ACTION_VIEW);						

							// NEW_TASK is needed because the install activity is started from the
							// notification, outside any activity.
							installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							Uri uri = Uri.fromFile(new File(apkFileNamePath));
							installIntent.setDataAndType(uri,"application/vnd.android.package-archive");   
    						
							// The same notification id is updated, now with a title marking the
							// download as done and an intent that opens the APK with the package
							// installer's MIME type.
							notification.upDateNotifation(offerAd.getTitle()+" 下载完成", "点击安装", installIntent,Integer.parseInt(msg.getData().getString("adId")));
    						
    	        			
    					}
    				}
    			}
    			super.handleMessage(msg);
    		}
    	};       
		
    }


	/**
	 * Package names of type 100 downloads that are still running. It is static and is reset by
	 * every adapter constructor.
	 */
	public static List<String> downlongingApkList;
	
	/**
	 * The notification of the most recently started type 100 download; every row's Handler writes
	 * progress to whichever one is here.
	 */
	public DownloadNotification notification;
	
}
