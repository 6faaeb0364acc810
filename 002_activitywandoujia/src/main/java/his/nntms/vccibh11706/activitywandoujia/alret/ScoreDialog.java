/*
 * Hosts a FirstDialog inside an AlertDialog. The constructor stores the scores and video id and
 * reads the screen size. onCreate builds the content and sizes the window, centered, to 70% of the
 * screen width and 40% of its height.
 */
package his.nntms.vccibh11706.activitywandoujia.alret;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * 积分显示屏幕
 */
public final class ScoreDialog extends AlertDialog {
    private Context context;
    // 当前积分，所需积分
    private int score, needScore;
    private int screenWidth, screenHeight;
    private String videoId;
    

    public ScoreDialog(Context context, int score, int needScore,
            String videoId) {
        super(context);
        this.context = context;
        this.score = score;
        this.needScore = needScore;
        this.videoId = videoId;
        
        // 获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams wLayoutParams = getWindow().getAttributes();
        // The dialog passes itself so the buttons can dismiss it after starting an action.
        FirstDialog dialog = new FirstDialog(context, this, score, needScore,
                videoId);
        dialog.setDialogContent(score);
        this.setContentView(dialog);
        wLayoutParams.gravity = Gravity.CENTER;
        // On a 1080 by 1920 screen this gives a 756 by 768 pixel window. The screen size is read
        // once in the constructor, so it does not follow later rotations.
        int width = (int) (0.7F * screenWidth);
        int height = (int) (0.4F * screenHeight);
        // Taps outside do not close it; the buttons and the back key still can.
        setCanceledOnTouchOutside(false);
        wLayoutParams.width = width;
        wLayoutParams.height = height;
        // An application window on the activity's token, which needs no overlay permission. The
        // type is set here in onCreate, before the window is attached.
        this.getWindow().setType(
                WindowManager.LayoutParams.TYPE_APPLICATION);
        this.getWindow().setAttributes(wLayoutParams);
    }
}
