package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class VideoBackKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final VideoActivity activity;

    VideoBackKeyListener(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    /**
     * Returns true only for the first Back press, so the dialog consumes it and stays
     * open. Repeated Back events pass through.
     */
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
