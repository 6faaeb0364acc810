/*
 * Turns update results for VideoActivity into UI. Message 1 shows a ScoreDialog built from the
 * activity's selectedIndex, videoCount and cachePath fields, message 2 shows a fixed short toast,
 * and other codes do nothing.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import his.nntms.vccibh11706.activitywandoujia.alret.ScoreDialog;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            VideoActivity

final class VideoUpdateHandler extends Handler
{

    final VideoActivity activity;

    VideoUpdateHandler(VideoActivity videoActivity)
    {
    	// Binds to the looper of the thread that creates this handler.
    	super();
        activity = videoActivity;
    }

    public final void handleMessage(Message message)
    {
        if (message.what == 1)
        {
            (new ScoreDialog(activity, activity.selectedIndex, activity.videoCount, activity.cachePath)).show();
        } else
        if (message.what == 2)
        {
            Toast.makeText(activity.asActivity(), "\u66F4\u65B0\u79EF\u5206\u5931\u8D25\uFF0C\u7A0D\u540E\u518D\u8BD5\uFF01", 0).show();
        }
    }
}
