/*
 * Builds a full-screen detail page for one offer and drives its download and install tracking. The
 * constructor first builds the whole view tree in initlinearLayout, then fills it through
 * setDataTop, setDataMiddle and setDataBottom; that order matters because the fill methods write
 * into fields that only initlinearLayout creates. The download button branches on the ad type.
 * Type 1 hands the download to AppConnect, records the package in the install database and
 * registers OInstallReceiverWaps, which marks the install and may credit the offer's score. Type
 * 100 downloads through FdFactory, whose progress listener posts messages to mHandler; mHandler
 * updates the notification and, on completion, tells offerListViewHandler with message 104. The
 * static downlongingApkList is shared by every instance and keeps the same package from being
 * downloaded twice at once.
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
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import b.comm.AndroidBitMapUrlLoadUtil;
import b.comm.AndroidBitMapUrlLoadUtil.ImageCallback;
import b.comm.AndroidFileUtil;
import b.comm.AssetsDrawableUtil;
import b.comm.BaseLinearLayout;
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

/**
 * Full-screen vertical layout for one OfferAd; offerListViewHandler receives message 104 when a
 * type-100 download completes and message 106 when the page is closed.
 */
public class OfferDetailView extends BaseLinearLayout {
	private static final String tag=OfferDetailView.class.getSimpleName();
	
	 private OfferListViewHandler offerListViewHandler;
	 private OfferAd offerAd;
	 private ImageView offerdetail_view_icon;
	 private TextView offerdetail_view_title;
	 private ImageView offerdetail_view_close;
	 
	 
	 
	 private TextView offerdetail_view_text_score;
	 private TextView offerdetail_view_essay;
	 private TextView offerdetail_view_title2;
	 private TextView offerdetail_view_downtimes;
	 
	 
	 private TextView offerdetail_view_size;
	 private TextView offerdetail_view_version;
	 
	 private Button offerdetail_view_button;
	 
	 private LinearLayout linearLayout_hor;
	 /**
	  * Icon and screenshot sizes start as dp values and are replaced by pixel values in the
	  * constructor before any image is requested.
	  */
	 private int ICON_WIDTH=48;
	 private int ICON_HEIGHT=48;
	 private int VIEW_PAGER_WIDTH=160;
	 private int VIEW_PAGER_HEIGHT=240;
	 
	 /**
	  * Packages whose type-100 download is in progress, shared across all instances; the click
	  * handler adds to it, and the error and completion branches of mHandler remove from it.
	  */
	 public static List<String> downlongingApkList=new ArrayList<String>();
	/**
	 * Created in the constructor with the no-argument Handler, so it is bound to the constructing
	 * thread's Looper; download callbacks reach the views only through this handler.
	 */
	private Handler mHandler;
	/**
	 * At most one install receiver is held per view: a new download unregisters the previous one
	 * first, and the receiver clears this field after it has matched its package.
	 */
	private OInstallReceiverWaps oInstallReceiver;
	
	/**
	 * Replaced on each type-100 download click, so progress updates go to the most recently
	 * created notification; null until the first such click.
	 */
	public DownloadNotification notification;
	//下载进度/出错的消息类型
	private static final int SHOW_DOWNLOAD_PROGRESS = 102;
	private static final int SHOW_DOWNLOAD_ERROR = 103;
	/**
	 * Root folder on external storage from which the page's background and icon images are loaded
	 * by file name.
	 */
	public  static String assestFile=Environment.getExternalStorageDirectory().getPath()+"/dex/assets/";
	
	/**
	 * The message handler is created before the layout and data, so it exists before any click can
	 * start a download; if offerAd is null the layout is still built but left unfilled and no
	 * click listeners are set.
	 */
	public OfferDetailView(final Activity activity,OfferListViewHandler offerListViewHandler,OfferAd offerAd) {
		super(activity,null);
		
		// Converts the dp sizes to pixels for this screen; with density 2.0, 48 dp becomes 96 px
		// and 160 by 240 dp becomes 320 by 480 px.
		ICON_WIDTH=DimensionUtil.dip2px(getContext(), 48);
		ICON_HEIGHT=DimensionUtil.dip2px(getContext(), 48);
		VIEW_PAGER_WIDTH=DimensionUtil.dip2px(getContext(), 160);
		VIEW_PAGER_HEIGHT=DimensionUtil.dip2px(getContext(), 240);
		
		mHandler=new Handler(){
			public void handleMessage(Message msg) {
				// Error messages carry no ad id, so this branch acts on the offer this view was
				// built with and not on the ad that actually failed.
				if(msg.what==SHOW_DOWNLOAD_ERROR){
					offerdetail_view_button.setText("出错了 取消");	
					// A failed download may be asked for again.
					downlongingApkList.remove(offerAd.getPackageName());
					// Removes the download task keyed by the numeric ad id; a non-numeric ad id
					// makes parseInt throw a NumberFormatException here.
					FdFactory.remove(Integer.parseInt(offerAd.getAdId()));
				}else if(msg.what==SHOW_DOWNLOAD_PROGRESS){
					// Progress messages carry the ad id in their bundle, and the offer is reloaded
					// from the file that the click handler saved under that id. If loading returns
					// null, the message is ignored.
					String adId=msg.getData().getString("adId");
					String abOfferAdObjectFileName=ConfigUtil.getAbOfferAdObjectFileName(getContext(), adId);
					int notificationId = Integer.parseInt(adId);
					OfferAd offerAd=(OfferAd) FileUtil.loadFileToObject(abOfferAdObjectFileName);
					if(offerAd!=null){
						
						
						// The local APK path is the download folder plus the last path segment of
						// the offer's APK file name; for example "files/game.apk" gives
						// ".../download/game.apk".
						String basePath = AndroidFileUtil.getStorageFileAbPath(activity, "download");
						int index=offerAd.getApkFileName().lastIndexOf("/");
						String apkName =offerAd.getApkFileName().substring(index+1);
						final String apkPath=basePath+"/"+apkName;
						int downSize = msg.getData().getInt("downSize");
						int totalSize = msg.getData().getInt("totalSize");
						// A zero or unknown total size skips the update entirely, which avoids
						// dividing by zero.
						if(totalSize>0){
							// Progress is truncated to a whole percent: 512000 of 2048000 bytes
							// gives 0.25 and 25%, and 99.9% shows as 99.
							float result=downSize*1.0f/totalSize;
							int progress=(int) (result*100);
						 //更新下载进度的通知
						Log.i("adid",">>>>>>>"+Integer.parseInt(msg.getData().getString("adId")));
						
						if(notification!=null){
								notification.upDateNotifation(offerAd.getTitle(),
										 "下载:"+progress+"%", null,Integer.parseInt(msg.getData().getString("adId")));
							}
						
						// Completion is accepted either on equal byte counts or when truncation
						// reaches 100%.
						if(downSize==totalSize||progress==100){
							//下载完成
							
							Message newMsg=new Message();
							newMsg.what= 104;
							newMsg.obj=msg.obj;
							
							Toast.makeText(activity, offerAd.getTitle()+"下载成功,可放心安装", Toast.LENGTH_SHORT).show();
	
							// The finished task is dropped from FdFactory before the list is
							// notified, so a later click can start a new task for the same id.
							FdFactory.remove(notificationId);
							ConsoleUtil.adDownEnd(activity.getApplicationContext(),offerAd.getPackageName());
							
							newMsg.getData().putInt("fdsId", msg.getData().getInt("fdsId"));
							newMsg.getData().putInt("downSize", msg.getData().getInt("downSize"));
							newMsg.getData().putInt("totalSize", msg.getData().getInt("totalSize"));
							newMsg.getData().putString("fileName", msg.getData().getString("fileName"));
							newMsg.getData().putString("adId", msg.getData().getString("adId"));
							//这个时候是下载完成了,发送一个apk下载完成的message.
						
							offerListViewHandler.sendMessage(newMsg);
							downlongingApkList.remove(offerAd.getPackageName());
							
							// This view intent opens the downloaded file with the package
							// installer. It is attached to the final notification, so tapping the
							// notification starts the install.
							Intent intent = new Intent(Intent.ACTION_VIEW);
				            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				            intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				            		"application/vnd.android.package-archive");
							
				            if(notification!=null){
							 notification.upDateNotifation(offerAd.getTitle()+" 下载完成", "点击安装",
									 intent,Integer.parseInt(msg.getData().getString("adId")));
				            }
							
						}
					 }
					}
				}
				// Every message, handled or not, is also passed on to the default Handler
				// processing.
				super.handleMessage(msg);
			}
		};
		
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		setOrientation(VERTICAL);
		
		LinearLayout linearLayout=initlinearLayout();
		
		addView(linearLayout,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		this.offerListViewHandler=offerListViewHandler;
		this.offerAd=offerAd;
		
		// Logging and the three fill steps run only for a non-null offer, since each of them reads
		// offerAd fields.
		if(this.offerAd!=null){
			
			
			Mylog.i("ad",offerAd.getPackageName()+"detail++++++++++++++++++");
			setDataTop();
			setDataMiddle();
			setDataBottom(getContext());
		}
	}
	
	
	
	/**
	 * Builds the view tree top to bottom: a 50*density title bar with the close icon, a weighted
	 * ScrollView holding the details, and a 50*density bar with the download button. It also
	 * stores the views that the fill methods later write into.
	 */
	private LinearLayout initlinearLayout(){
		
		// Density is truncated to an int, so on a 1.5 screen every density multiple below uses 1;
		// a 50*density bar is then 50 px, not 75.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		//屏幕密度（取整）
		int density = (int) dm.density;
		
		LinearLayout linearLayout=new LinearLayout(getContext());
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		linearLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
		linearLayout.setOrientation(VERTICAL);
		
		//顶部布局
		RelativeLayout relativeLayout_top=new RelativeLayout(getContext());
		relativeLayout_top.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,50*density));
		relativeLayout_top.setBackgroundDrawable(AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile+"offerdetail_top.png"));
		
		offerdetail_view_title=new TextView(getContext());
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		offerdetail_view_title.setLayoutParams(lp);
		offerdetail_view_title.setText("应用名称");
		offerdetail_view_title.setTextSize(20);
		offerdetail_view_title.setTextColor(Color.parseColor("#90000000"));
		
		relativeLayout_top.addView(offerdetail_view_title);
		
		offerdetail_view_close=new ImageView(getContext());
		// The close icon is 30*density square, pinned to the right and centered vertically; its 15
		// right margin is raw pixels, not scaled.
		RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(30*density,30*density);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		lp1.setMargins(0, 0, 15, 0);
		offerdetail_view_close.setLayoutParams(lp1);
		offerdetail_view_close.setImageDrawable(DrawableUtil.getSelectorNormal(getContext(),"offerdetail_close_normal.png", "offerdetail_close_press.png"));
		
		relativeLayout_top.addView(offerdetail_view_close);
		
		linearLayout.addView(relativeLayout_top);
		
		//中间布局
		ScrollView scrollView=new ScrollView(getContext());
		// Weight 1 with WRAP_CONTENT height lets the scroll area take the space left between the
		// fixed-height top and bottom bars.
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,1));
		
		//细节布局
		LinearLayout scrollView_linearLayout=new LinearLayout(getContext());
		scrollView_linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		scrollView_linearLayout.setOrientation(VERTICAL);
		
		//第一板块 图标+详细内容
		LinearLayout scrollView_linearLayout_linearLayout=new LinearLayout(getContext());
		LinearLayout.LayoutParams lp_le=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,90*density);
		lp_le.setMargins(5, 5, 5, 0);
		scrollView_linearLayout_linearLayout.setLayoutParams(lp_le);
		scrollView_linearLayout_linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		offerdetail_view_icon=new ImageView(getContext());
		offerdetail_view_icon.setLayoutParams(new LinearLayout.LayoutParams(65*density,65*density));
		
		scrollView_linearLayout_linearLayout.addView(offerdetail_view_icon);
		
		//板块2 详细内容的文字
		LinearLayout scrollView_linearLayout_linearLayout_linearLayout=new LinearLayout(getContext());
		LinearLayout.LayoutParams lp_le_le=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
		lp_le_le.setMargins(5, 0, 0, 0);
		scrollView_linearLayout_linearLayout_linearLayout.setLayoutParams(lp_le_le);
		scrollView_linearLayout_linearLayout_linearLayout.setOrientation(VERTICAL);
		scrollView_linearLayout_linearLayout_linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		
			LinearLayout linearLayout_llll=new LinearLayout(getContext());
			linearLayout_llll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			
			offerdetail_view_title2=new TextView(getContext());
			offerdetail_view_title2.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			offerdetail_view_title2.setTextSize(16);
			offerdetail_view_title2.setTextColor(Color.parseColor("#90000000"));
			linearLayout_llll.addView(offerdetail_view_title2);
			
			LinearLayout linearLayout_llll2=new LinearLayout(getContext());
			linearLayout_llll2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			linearLayout_llll2.setGravity(Gravity.CENTER_VERTICAL);
			
			// Always draws five identical rating images; the rating row does not depend on the
			// offer's data.
			for(int i=0;i<5;i++){
				ImageView imageViewi=new ImageView(getContext());
				LinearLayout.LayoutParams lp_imageViewi=new LinearLayout.LayoutParams(20*density,20*density);
				lp_imageViewi.setMargins(2, 0, 0, 0);
				imageViewi.setLayoutParams(lp_imageViewi);
				imageViewi.setImageDrawable(AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile+"offerdetail_rating_select.png"));
				linearLayout_llll2.addView(imageViewi);
			}
			
			ImageView imageView2=new ImageView(getContext());
			LinearLayout.LayoutParams lp_image2=new LinearLayout.LayoutParams(1*density,15*density);
			lp_image2.setMargins(5, 0, 0, 0);
			imageView2.setLayoutParams(lp_image2);
			imageView2.setBackgroundDrawable(AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile+"offerdetail_vir.png"));
			
			linearLayout_llll2.addView(imageView2);
			
			offerdetail_view_size=new TextView(getContext());
			LinearLayout.LayoutParams lp_te=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lp_te.setMargins(5, 0, 0, 0);
			offerdetail_view_size.setLayoutParams(lp_te);
			offerdetail_view_size.setTextSize(13);
			offerdetail_view_size.setTextColor(Color.parseColor("#50000000"));
			linearLayout_llll2.addView(offerdetail_view_size);
			
			LinearLayout linearLayout_llll3=new LinearLayout(getContext());
			linearLayout_llll3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			linearLayout_llll3.setGravity(Gravity.CENTER_VERTICAL);
			
			TextView textView1=new TextView(getContext());
			textView1.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			textView1.setText("版本号:");
			textView1.setTextSize(13);
			textView1.setTextColor(Color.parseColor("#50000000"));
			linearLayout_llll3.addView(textView1);
			
			offerdetail_view_version=new TextView(getContext());
			LinearLayout.LayoutParams lp_ver=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lp_ver.setMargins(5, 0, 5, 0);
			offerdetail_view_version.setLayoutParams(lp_ver);
			offerdetail_view_version.setTextColor(Color.parseColor("#50000000"));
			offerdetail_view_version.setTextSize(13);
			linearLayout_llll3.addView(offerdetail_view_version);
			
			TextView textView2=new TextView(getContext());
			textView2.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			textView2.setText("下载热度:");
			textView2.setTextSize(13);
			textView2.setTextColor(Color.parseColor("#50000000"));
			linearLayout_llll3.addView(textView2);
			
			offerdetail_view_downtimes=new TextView(getContext());
			LinearLayout.LayoutParams lp_down=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lp_down.setMargins(5, 0, 0, 0);
			offerdetail_view_downtimes.setLayoutParams(lp_down);
			offerdetail_view_downtimes.setTextColor(Color.parseColor("#50000000"));
			offerdetail_view_downtimes.setTextSize(13);
			linearLayout_llll3.addView(offerdetail_view_downtimes);
			
		scrollView_linearLayout_linearLayout_linearLayout.addView(linearLayout_llll);
		scrollView_linearLayout_linearLayout_linearLayout.addView(linearLayout_llll2);
		scrollView_linearLayout_linearLayout_linearLayout.addView(linearLayout_llll3);
		
		scrollView_linearLayout_linearLayout.addView(scrollView_linearLayout_linearLayout_linearLayout);
		
		scrollView_linearLayout.addView(scrollView_linearLayout_linearLayout);
		
		//水平分割线
		
		View viewdividler=new View(getContext());
		LinearLayout.LayoutParams view_lay=new LayoutParams(LayoutParams.FILL_PARENT,1);
		view_lay.setMargins(0, 5, 0, 0);
		viewdividler.setLayoutParams(view_lay);
		viewdividler.setBackgroundDrawable(AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile+"offer_dividler_hor.png"));
		
		scrollView_linearLayout.addView(viewdividler);
		
		LinearLayout linearLayout_360=new LinearLayout(getContext());
		LinearLayout.LayoutParams lp_360=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		lp_360.setMargins(5, 5, 5, 5);
		linearLayout_360.setLayoutParams(lp_360);
		linearLayout_360.setGravity(Gravity.CENTER_VERTICAL);
		
		ImageView imageView3=new ImageView(getContext());
		imageView3.setLayoutParams(new LayoutParams(30*density,25*density));
		imageView3.setImageDrawable(AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile+"offerdetail_offericial.png"));
		linearLayout_360.addView(imageView3);
		
		ImageView imageView4=new ImageView(getContext());
		LinearLayout.LayoutParams lp_image3=new LinearLayout.LayoutParams(30*density,25*density);
		lp_image3.setMargins(5, 0, 0, 0);
		imageView4.setLayoutParams(lp_image3);
		imageView4.setImageDrawable(AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile+"offerdetail_safe.png"));
		linearLayout_360.addView(imageView4);
		
		ImageView imageView5=new ImageView(getContext());
		LinearLayout.LayoutParams lp_image4=new LinearLayout.LayoutParams(30*density,25*density);
		lp_image4.setMargins(5, 0, 0, 0);
		imageView5.setLayoutParams(lp_image4);
		imageView5.setImageDrawable(AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile+"offerdetail_360.png"));
		linearLayout_360.addView(imageView5);
		
		TextView textViewok=new TextView(getContext());
		LinearLayout.LayoutParams lp_text5=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp_text5.setMargins(5, 0, 0, 0);
		textViewok.setLayoutParams(lp_text5);
		textViewok.setText("通过360安全卫士检测");
		textViewok.setTextSize(15);
		textViewok.setTextColor(Color.parseColor("#50000000"));
		linearLayout_360.addView(textViewok);
		
		scrollView_linearLayout.addView(linearLayout_360);
		
		View viewdividler2=new View(getContext());
		LinearLayout.LayoutParams view_lay2=new LayoutParams(LayoutParams.FILL_PARENT,1);
		view_lay2.setMargins(0, 5, 0, 0);
		viewdividler2.setLayoutParams(view_lay2);
		viewdividler2.setBackgroundDrawable(AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile+"offer_dividler_hor.png"));
		
		scrollView_linearLayout.addView(viewdividler2);
		
		LinearLayout linearLayout_threePic=new LinearLayout(getContext());
		LinearLayout.LayoutParams lp_threePic=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		lp_threePic.setMargins(5, 5, 5, 5);
		linearLayout_threePic.setLayoutParams(lp_threePic);
		
			HorizontalScrollView scrollView_threePic=new HorizontalScrollView(getContext());
			scrollView_threePic.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			scrollView_threePic.setHorizontalScrollBarEnabled(false);
			
				// Screenshot strip inside a horizontal scroller; setDataTop adds one image view to
				// it per entry in the offer's image file list.
				linearLayout_hor=new LinearLayout(getContext());
				LinearLayout.LayoutParams lp_hor=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				lp_hor.setMargins(5, 5, 5, 5);
				linearLayout_hor.setLayoutParams(lp_hor);
				
				scrollView_threePic.addView(linearLayout_hor);
			
			linearLayout_threePic.addView(scrollView_threePic);
			
		scrollView_linearLayout.addView(linearLayout_threePic);
		View viewdividler3=new View(getContext());
		LinearLayout.LayoutParams view_lay3=new LayoutParams(LayoutParams.FILL_PARENT,1);
		view_lay3.setMargins(0, 5, 0, 0);
		viewdividler3.setLayoutParams(view_lay3);
		viewdividler3.setBackgroundDrawable(AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile+"offer_dividler_hor.png"));

		scrollView_linearLayout.addView(viewdividler3);
		
		LinearLayout linearLayout_essay=new LinearLayout(getContext());
		LinearLayout.LayoutParams lp_ess=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		lp_ess.setMargins(5, 5, 5, 5);
		linearLayout_essay.setLayoutParams(lp_ess);
	    linearLayout_essay.setGravity(Gravity.CENTER_VERTICAL);
	    
	    	ImageView imageView7=new ImageView(getContext());
	    	 imageView7.setLayoutParams(new LayoutParams(30*density,25*density));
	    	 imageView7.setImageDrawable(AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile+"offerdetail_use.png"));
	    	linearLayout_essay.addView(imageView7);
	    	
	    	// Filled by setDataMiddle with the score text and shown next to the usage icon.
	    	offerdetail_view_text_score=new TextView(getContext());
	    	offerdetail_view_text_score.setTextColor(Color.parseColor("#80000000"));
	    	
	    	
	    	offerdetail_view_text_score.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
	    	linearLayout_essay.addView(offerdetail_view_text_score);
	  
	    scrollView_linearLayout.addView(linearLayout_essay);
	  //应用简介
	    offerdetail_view_essay=new TextView(getContext());
	    LinearLayout.LayoutParams lp_view_essay=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp_view_essay.setMargins(5, 5, 5, 5);
		offerdetail_view_essay.setLayoutParams(lp_view_essay);
	    scrollView_linearLayout.addView(offerdetail_view_essay);
	//底部布局1
		scrollView.addView(scrollView_linearLayout);
	linearLayout.addView(scrollView);
	//底部布局2
	RelativeLayout relativeLayout_bottom=new RelativeLayout(getContext());
	relativeLayout_bottom.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,50*density));
	relativeLayout_bottom.setBackgroundDrawable(AssetsDrawableUtil.getDrawableFromSdcardJar(getContext(), assestFile+"offerdetail_bottom.png"));
	relativeLayout_bottom.setGravity(Gravity.CENTER);
		offerdetail_view_button=new Button(getContext());
		LinearLayout.LayoutParams lp_button=new LinearLayout.LayoutParams(100*density,40*density);
		lp_button.setMargins(5, 5, 5, 5);
		offerdetail_view_button.setLayoutParams(lp_button);
		offerdetail_view_button.setText("免费下载");
		offerdetail_view_button.setTextColor(Color.WHITE);
		offerdetail_view_button.setTextSize(16);
		offerdetail_view_button.setBackgroundDrawable(DrawableUtil.getSelector(getContext(),"offerdetail_download_normal.9.png","offerdetail_download_press.9.png"));
		
	relativeLayout_bottom.addView(offerdetail_view_button);
	
	linearLayout.addView(relativeLayout_bottom);
		
		return linearLayout;
	}
	
	
	 /**
	  * Loads the icon, sets both title views, the size, version and an estimated popularity, then
	  * appends one screenshot view per comma-separated image name.
	  */
	 private void setDataTop(){
			String abOfferAdIconFileName=ConfigUtil.getAbOfferAdIconFileName(getContext(), offerAd.getAdId());
			String iconUrl=UrlUtil.getAbsoluteUrl(offerAd.getBaseUrl(), offerAd.getIconFileName());
			// The icon is cached locally under a per-ad file name and fetched from the offer's
			// base URL. The callback sets the bitmap on success and, on failure, retries once
			// through another host.
			AndroidBitMapUrlLoadUtil.loadBitmap(getContext(),
					offerdetail_view_icon, ICON_WIDTH, ICON_HEIGHT,
					abOfferAdIconFileName, iconUrl,
					new ImageCallback() {
	
						@Override
						public void imageLoadError(ImageView imageView,
								String imageUrl) {
							// A retry happens only when the cache server name occurs after
							// position 0 of the URL. The retry's own error callback is empty, so
							// each image gets at most two attempts.
							if (imageUrl.indexOf(MaliWapsConfig
									.getCacheServer(getContext())) > 0) {
								// 如果图片加载不成功，那么就换个URL来加载。
								imageUrl = imageUrl.replaceFirst(
										MaliWapsConfig
												.getCacheServer(getContext()),
										"www.image-mirror.example");
								AndroidBitMapUrlLoadUtil
										.loadBitmap(
												getContext(),
												imageView,
												ICON_WIDTH,
												ICON_HEIGHT,
												abOfferAdIconFileName,
												imageUrl,
												new ImageCallback() {
	
													@Override
													public void imageLoadError(
															ImageView imageView,
															String imageUrl) {
													}
	
													@Override
													public void imageLoadSucc(
															ImageView imageView,
															String imageUrl) {
														// On success the bitmap is fetched again by URL from
														// AndroidBitMapUrlLoadUtil instead of being passed
														// in by the callback.
														if (imageView != null) {
															Bitmap bitmap = AndroidBitMapUrlLoadUtil
																	.getBitmap(imageUrl);
															imageView
																	.setImageBitmap(bitmap);
														}
													}
	
												});
							}
						}
	
						public void imageLoadSucc(ImageView imageView,
								String imageUrl) {
							if (imageView != null) {
								Bitmap bitmap = AndroidBitMapUrlLoadUtil
										.getBitmap(imageUrl);
								imageView.setImageBitmap(bitmap);
							}
						}
					});

			
			
			offerdetail_view_title.setText(offerAd.getTitle());
			Mylog.i("ad", offerAd.getTitle()+"-----------title"+offerAd.getPackageName()+"===packageName");
			offerdetail_view_title2.setText(offerAd.getTitle());
			
			// The popularity is derived only from the APK size: 100 divided by the square root of
			// the size in megabytes. For 4,000,000 bytes that is 100/2 = 50, and for 16,000,000
			// bytes it is 25.
			float downNum=(float) (100/Math.sqrt(offerAd.getApkFileSize()*1.0f/1000000f));
			// Rounds to one decimal; 33.333 becomes 333 after scaling and rounding, then 33.3.
			downNum=(Math.round(downNum*10)/10f);
			offerdetail_view_downtimes.setText(downNum+"万");
			
			offerdetail_view_version.setText(offerAd.getApkVersion()+"");
			offerdetail_view_size.setText(FileUtil.getFileSizeDesc(offerAd.getApkFileSize())+"");
			
			// A string with no comma gives one entry, so a single image name yields one screenshot
			// view.
			String[] imageUrls=offerAd.getImageFileNames().split(",");
			for(int i=0;i<imageUrls.length;i++){
				ImageView imageViewi = new ImageView(getContext());
				imageViewi.setLayoutParams(new LinearLayout.LayoutParams(VIEW_PAGER_WIDTH,VIEW_PAGER_HEIGHT));
				
				String imgUrl=UrlUtil.getAbsoluteUrl(offerAd.getBaseUrl(), imageUrls[i]);
				// The local cache file name depends on both the ad id and the full image URL, so
				// each screenshot of an offer is cached separately.
				String localImageFileNamePath=ConfigUtil.getAbOfferAdImageFileName(getContext(), offerAd.getAdId(),imgUrl);
				
				setImageForUrl(imageViewi,localImageFileNamePath,imgUrl);
			
				linearLayout_hor.addView(imageViewi);
			}
	}
	 /**
	  * Same load-then-retry-once pattern as the icon in setDataTop, but at the screenshot size and
	  * with the caller's per-image cache path.
	  */
	 private void setImageForUrl(final ImageView image,
				final String localImageFileNamePath,final String imgUrl) {
			AndroidBitMapUrlLoadUtil.loadBitmap(getContext(),
					image, VIEW_PAGER_WIDTH, VIEW_PAGER_HEIGHT,
					localImageFileNamePath, imgUrl,
					new ImageCallback() {

						@Override
						public void imageLoadError(ImageView imageView,
								String imageUrl) {
							// A failed screenshot is retried once through another host, and only
							// when the cache server name occurs after the start of the URL.
							if (imageUrl.indexOf(MaliWapsConfig
									.getCacheServer(getContext())) > 0) {
								// 如果图片加载不成功，那么就换个URL来加载。
								imageUrl = imageUrl.replaceFirst(
										MaliWapsConfig
												.getCacheServer(getContext()),
										"www.image-mirror.example");
								AndroidBitMapUrlLoadUtil.loadBitmap(
										getContext(), imageView,VIEW_PAGER_WIDTH,
										VIEW_PAGER_HEIGHT, localImageFileNamePath,
										imageUrl, new ImageCallback() {

											@Override
											public void imageLoadError(
													ImageView imageView,
													String imageUrl) {
											}

											@Override
											public void imageLoadSucc(
													ImageView imageView,
													String imageUrl) {
												if (imageView != null) {
													Bitmap bitmap = AndroidBitMapUrlLoadUtil
															.getBitmap(imageUrl);
													imageView
															.setImageBitmap(bitmap);
												}
											}

										});
							}
						}

						public void imageLoadSucc(ImageView imageView,
								String imageUrl) {
							if (imageView != null) {
								Bitmap bitmap = AndroidBitMapUrlLoadUtil
										.getBitmap(imageUrl);
								imageView.setImageBitmap(bitmap);
							}
						}
					});
		}
	 
	/**
	 * Type-1 download path: delete any old APK named after the title, ask AppConnect to download,
	 * replace the install receiver, and make sure the install table has a row for the package.
	 */
	public void downLoadAndAddReceiver(OfferAd offerAd){
		
		// The deleted file is named after the offer title, not after the APK file name that the
		// type-100 path uses.
		String fileNamePath=AndroidFileUtil.getSdcardPathFileName("download/"+offerAd.getTitle()+".apk");
		FileUtil.delete(fileNamePath);
		
		AppConnect.getInstance(getContext()).downloadAd(getContext(), offerAd.getAdId()); 
		
		// Unregistering the previous receiver first keeps repeated clicks from leaving several
		// receivers registered for the same view.
		if (oInstallReceiver != null) {
			getContext().unregisterReceiver(oInstallReceiver);
		}
		oInstallReceiver=new OInstallReceiverWaps(offerAd);
		// ACTION_PACKAGE_ADDED is only delivered with a package data URI, so the filter needs the
		// "package" scheme to match anything.
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		getContext().registerReceiver(oInstallReceiver, filter);
		
		//向数据库中插入或修改安装包名。
		TbAdInstallService tbAdInstallService = new TbAdInstallService(
				getContext(), ConfigUtil.getAbAdDbFileName(getContext()));
		// An existing row is left unchanged, so earlier install state such as haveInstalled
		// survives a new download.
		TbAdInstall tbAdInstall = tbAdInstallService
				.findByPackageName(offerAd.getPackageName());
		
		Mylog.d(tag, "installApk---------1---------");
		
		if (tbAdInstall == null) {
			Mylog.d(tag, "installApk------2------------");
			tbAdInstall = new TbAdInstall();
			tbAdInstall.setName(offerAd.getTitle());
			tbAdInstall.setPackageName(offerAd.getPackageName());
			tbAdInstall.setHaveInstalled(0);
			tbAdInstall.setInstallTime(null);
			
			//设置是否需要自动启动
			if (offerAd.getAutoOpen() > 0) {
				// Auto-open is set only when the offer asks for it; otherwise the new row keeps
				// TbAdInstall's default value.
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
		// The database is closed on both branches before returning.
		tbAdInstallService.closeDb();
	}
	
	
	 /**
	  * Wires the download and close buttons; both listeners read the offerAd field at click time.
	  */
	 private void setDataBottom(final Context context){
		 
		 offerdetail_view_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(offerAd!=null){
					
					ConsoleUtil.adDownBegin(context,offerAd.getPackageName());
					// Types other than 1 and 100 do nothing beyond the adDownBegin report made
					// just above.
					if(offerAd.getAdType()==1){
						 downLoadAndAddReceiver(offerAd);
					}else if(offerAd.getAdType()==100){
						// A package already in downlongingApkList is skipped silently, so repeated
						// taps during a download start nothing new.
						if(!downlongingApkList.contains(offerAd.getPackageName())){
							
							
							Toast.makeText(context, "正在准备下载", Toast.LENGTH_SHORT).show();
							
						//加入正在下载的列表
						downlongingApkList.add(offerAd.getPackageName());
							AndroidFileUtil.getStorageFileAbPath(
									context, "download");
							
						 // The numeric ad id serves as the notification id and as the FdFactory
						 // task key; a non-numeric id makes parseInt throw.
						 int notificationId = Integer.parseInt(offerAd.getAdId());
						 
						 //将offerAd对象保存到文件中,以便在进行到UI界面的handle时取出来
						 String abOfferAdObjectFileName=ConfigUtil.getAbOfferAdObjectFileName(context, offerAd.getAdId());
						 FileUtil.saveObjectToFile(offerAd, abOfferAdObjectFileName);
						 
						 String basePath1 = AndroidFileUtil.getStorageFileAbPath(
									context, "download");
							
						 String apkUrl = UrlUtil.getAbsoluteUrl(offerAd.getBaseUrl(), offerAd
									.getApkFileName());
						 
						 
					        // The progress listener is the shared fdProgressListener field, so its
					        // callbacks end up in this view's mHandler.
					        FdFactory.getInstance(apkUrl, basePath1, 5, fdProgressListener,offerAd.getAdId(),notificationId).startDownTask();
					        
					        
					        // The notification is shown under the ad's numeric id, which the
					        // progress and completion updates reuse.
					        notification=new DownloadNotification(getContext());
					        notification.showNotification(notificationId, offerAd.getTitle());
						}
				}
				}
			}
		});
		 
		 
		 // Both handled ad types end by sending message 106 with the offer to the list handler;
		 // for other types the click does nothing.
		 offerdetail_view_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(offerAd.getAdType()==1){
					Message msg=new Message();
					msg.what=106;
					msg.obj=offerAd;
					offerListViewHandler.sendMessage(msg);
				}else if(offerAd.getAdType()==100){
					
					if(offerAd!=null){
					  int notificationId =  Integer.parseInt(offerAd.getAdId());
					  
					  String basePath1 = AndroidFileUtil.getStorageFileAbPath(
								getContext(), "download");
						
					  String apkUrl = UrlUtil.getAbsoluteUrl(offerAd.getBaseUrl(), offerAd
								.getApkFileName());
						
			        // For type 100 the FdFactory task for this URL and id is obtained and started,
			        // and its key is then removed before the page is closed.
			        FdFactory.getInstance(apkUrl, basePath1, 5, fdProgressListener,offerAd.getAdId(),notificationId).startDownTask();
			        
			        FdFactory.remove(notificationId);
					}
					
					Message msg=new Message();
					msg.what=106;
					msg.obj=offerAd;
					offerListViewHandler.sendMessage(msg);
					
				}
			}
		});
	}
	

	
	
	/**
	 * Shows the score text and the description, indented with four spaces.
	 */
	private void setDataMiddle(){
		offerdetail_view_text_score.setText("试用三分钟后获得"+offerAd.getScore()+"积分");
		offerdetail_view_essay.setText("    "+offerAd.getDescription());
	}	
	 //安装广播接收器
	private class OInstallReceiverWaps extends BroadcastReceiver {

		private OfferAd offerAd;
		/**
		 * Holds the offer whose package this receiver waits for, so a broadcast for any other
		 * package is ignored.
		 */
		public OInstallReceiverWaps(OfferAd offerAd) {
			this.offerAd = offerAd;
		}

		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {// 接收安装广播
				// The data string has the form "package:<name>", and the 8-character prefix
				// "package:" is stripped to get the bare package name.
				String packageName = intent.getDataString().substring(8);
				if (offerAd.getAdType()==1&&offerAd != null && offerAd.getPackageName().equals(packageName)) {// 如果是要激活的应用程序
					// Unregistering inside onReceive and clearing the field means a later download
					// registers a new receiver instead of unregistering this one a second time.
					getContext().unregisterReceiver(this);
					oInstallReceiver = null;
					ConsoleUtil.adInstallEnd(context, packageName);
					
					Mylog.d(tag, "----------packageName---------"+packageName);
					
					TbAdInstallService tbAdInstallService = new TbAdInstallService(
							context, ConfigUtil.getAbAdDbFileName(context));
					TbAdInstall tbAdInstall = tbAdInstallService
							.findByPackageName(offerAd.getPackageName());
					// Chooses merge for an existing row and save for a new one, so the table keeps
					// at most the one row created here for the package.
					boolean mergeFlag = true;
					if (tbAdInstall == null) {
						mergeFlag = false;
						tbAdInstall = new TbAdInstall();
						tbAdInstall.setName(offerAd.getTitle());
						tbAdInstall.setPackageName(offerAd.getPackageName());
					}
					String time = DateUtil.getToday();
					// A reinstall keeps the first install's time, so it earns no points again.
					if (tbAdInstall.getHaveInstalled() != 1) {
						tbAdInstall.setInstallTime(time);
					}
					// Marks the package installed and resets the open count to 1 after any
					// first-install time has been recorded.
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

					// The score is credited only when DateUtil.isDateNowInMinutes accepts the
					// stored install time with a window of 30. Because a reinstall keeps its first
					// install time, a later reinstall fails this check.
					if (DateUtil.isDateNowInMinutes(tbAdInstall.getInstallTime(),30)) {
						Mylog.d(tag, "----------offerAd.getPackageName()---------"+offerAd.getPackageName());
						MaliWapsConfig.init(getContext());
						// The local total is loaded, increased by the offer's score and saved
						// before the same amount is reported to the server.
						MaliWapsConfig.totalScore += offerAd.getScore();
						MaliWapsConfig.save(getContext());
						ConsoleUtil.addScoreToMaliServer(getContext(),offerAd.getScore(),100, "selfAd");
					} 
					tbAdInstallService.closeDb();
				}
			}
		}

	}
	
	 /**
	  * Bridges download callbacks to mHandler so that views and the notification are updated from
	  * the handler's thread.
	  */
	 private FdProgressListener fdProgressListener=new FdProgressListener(){

			@Override
			public void postProgress(FdService fdService, String adId,int fdsId, int downSize,
					int totalSize, String fileName) {
				Mylog.d(tag,"postProgress() --1-------.");
				
				
				
				// The ad id goes into both obj and the bundle; mHandler reads it from the bundle,
				// and obj is forwarded unchanged in the completion message.
				Message msg=new Message();
				msg.what=SHOW_DOWNLOAD_PROGRESS;
				msg.obj=adId;
				msg.getData().putInt("fdsId", fdsId);
				msg.getData().putInt("downSize", downSize);
				msg.getData().putInt("totalSize", totalSize);
				msg.getData().putString("fileName", fileName);
				msg.getData().putString("adId", adId);
				
				mHandler.sendMessage(msg);
			}

			@Override
			public void postError(FdService fdService, String error) {
				
				
				// Error messages carry only their type, and the error text is not passed on to the
				// handler.
				Message msg=new Message();
				msg.what=SHOW_DOWNLOAD_ERROR;
				mHandler.sendMessage(msg);
			}
	 	};
	 	
	 	
}
