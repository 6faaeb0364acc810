/*
 * Builds, in code, the content view of a ScoreDialog: a title, a themed divider line, a text
 * showing the current and needed score, and two buttons. The buttons share a ButtonClickListener
 * that reads this view's public and package fields. The score-spending result comes back through
 * VipCallback as messages to mHandler, a VipHandler that writes to the "canread" preferences and
 * the video cache. The constructor reads the screen density before init, because every size in
 * init is scaled by it. ScoreDialog calls setDialogContent after construction to fill in the text.
 */
package his.nntms.vccibh11706.activitywandoujia.alret;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 第一个dialog，关于积分说明
 */
public class FirstDialog extends LinearLayout {
    public Context context;// 调用此dialog的context
    public int screenWidthPix, screenHeightPix;// 屏幕的宽和高
    public int density;// 屏幕密度
    public TextView descTextView;// 显示积分信息
    public Button getVipBtn;// 获取VIP权限按钮
    public Button getAdBtn;// 赚取积分按钮
    public String packageName;// 包名
    public static String themeColor = "#f88828";// 主题颜色
    public static String themeColorPress = "#e47d26";// 主题颜色，按下后
    public ScoreDialog dialogThis;
    /**
     * Message codes that VipCallback sends to mHandler and VipHandler compares against.
     */
    public static int SPENT_SUCS = 1;
    public static int SPENT_DEFT = 2;
    // 此handler为处理vip服务获取与赚取积分的回调函数
    public Handler mHandler = new VipHandler(this);

    String videoId;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Compared with currentScore by ButtonClickListener; -1 is replaced by 80 in setDialogContent.
     */
    int needScore;
    String imei;
    String url;
    String pnName;
    public int currentScore;
    public FirstDialog(Context context,ScoreDialog dialog,int currentScore,int needScore,String videoId) {
        super(context);
        this.context = context;
        this.dialogThis=dialog;
        this.needScore=needScore;
        this.currentScore=currentScore;
        this.videoId=videoId;
        // VipHandler writes through this editor under the key of the package name when a purchase
        // succeeds.
        sp=context.getSharedPreferences("canread", Context.MODE_PRIVATE);
        editor=sp.edit();
        String pname=context.getPackageName();
        // The package name needs at least one dot, and pnName is the second-to-last part: "a.b.c"
        // splits into a, b, c and gives "b".
        String pnnames[]=pname.split("[.]");
        pnName=pnnames[pnnames.length-2];

        this.setOrientation(VERTICAL);
        this.setBackgroundColor(0xFFFFFFFF);
        getDensity();
        init();

    }

    /**
     * 获取屏幕宽度，高度，密度
     */
    public void getDensity() {
        DisplayMetrics metric = new DisplayMetrics();
        metric = getResources().getDisplayMetrics();
        // Truncated to a whole number: a density of 1.5 gives 1 and 3.0 gives 3. Below 1.0 it
        // gives 0, and every size scaled by it becomes zero.
        density = (int) metric.density;
        this.screenWidthPix = metric.widthPixels;
        this.screenHeightPix = metric.heightPixels;
    }

    /**
     * 初始化界面
     */
    public void init() {
        // 标题布局
        TextView title = new TextView(context);
        // The title is 50 units tall, so at density 3 it is 150 pixels.
        LayoutParams titleparams = new LayoutParams(
                LayoutParams.FILL_PARENT, density * 50);
        titleparams.gravity = Gravity.CENTER;
        title.setGravity(Gravity.CENTER);
        title.setLayoutParams(titleparams);
        title.setText("操作指南");
        title.setTextSize(17);
        this.addView(title);

        // 分隔线
        View viewLine = new View(context);
        // A one-pixel line in the theme color, with a bottom margin of five density units before
        // the content.
        LayoutParams lineParams = new LayoutParams(LayoutParams.FILL_PARENT,
                1);
        lineParams.setMargins(0, 0, 0, 5 * density);
        viewLine.setLayoutParams(lineParams);
        viewLine.setBackgroundColor(Color.parseColor(themeColor));
        this.addView(viewLine);

        // 主内容布局
        RelativeLayout descLayout = new RelativeLayout(context);
        descLayout.setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        // 描述内容
        descTextView = new TextView(context);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = 10 * density;
        descParams.rightMargin = 10 * density;
        descTextView.setLayoutParams(descParams);
        descLayout.addView(descTextView);

        // 获取VIP权限按钮
        getVipBtn = new Button(context);
        getVipBtn.setText("获取VIP权限");
        // The ids 1 and 2 drive both the switch in ButtonClickListener and the ABOVE rule below,
        // so changing one means changing both.
        getVipBtn.setId(2);
        getVipBtn.setOnClickListener(new ButtonClickListener(this));
        getVipBtn.setTextColor(0xFFFFFFFF);
        RelativeLayout.LayoutParams getlvipParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        getlvipParams.rightMargin = 10 * density;
        getlvipParams.leftMargin = 10 * density;
        getlvipParams.bottomMargin = 5 * density;
        // Places this button directly above the view with id 1, the free-points button that sits
        // at the parent bottom.
        getlvipParams.addRule(RelativeLayout.ABOVE, 1);
        getVipBtn.setLayoutParams(getlvipParams);
        getVipBtn.setBackgroundDrawable(ThemeUtils.createSelectorDrawable(
                themeColor, themeColorPress));

        // 获取赚取积分按钮
        getAdBtn = new Button(context);
        getAdBtn.setText("免费积分通道");
        getAdBtn.setId(1);
        getAdBtn.setOnClickListener(new ButtonClickListener(this));
        getAdBtn.setTextColor(0xFFFFFFFF);
        RelativeLayout.LayoutParams getAdParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        getAdParams.rightMargin = 10 * density;
        getAdParams.leftMargin = 10 * density;
        getAdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        getAdParams.bottomMargin = 5 * density;
        getAdBtn.setLayoutParams(getAdParams);
        getAdBtn.setBackgroundDrawable(ThemeUtils.createSelectorDrawable(
                themeColor, themeColorPress));
        // The free-points button is added first. Both buttons share one RelativeLayout, so the
        // ABOVE rule can find id 1 as a sibling.
        descLayout.addView(getAdBtn);
        descLayout.addView(getVipBtn);
        this.addView(descLayout);
    }

    /**
     * 设置描述内容
     * 
     * @param score
     * 当前积分
     */
    public void setDialogContent(int score) {
        // This rewrites the field itself, so after this call the score check in
        // ButtonClickListener also compares against 80. For example, score 50 and needScore -1
        // show 50 and 80.
        if (needScore==-1) {
            needScore=80;
        }
        descTextView.setText("当前积分是：" + score + "，所需积分是："+needScore+"分.感谢您对我们的支持！");
    }

}
