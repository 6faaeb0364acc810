package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            VideoActivity

final class VideoBackKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final VideoActivity activity;

    VideoBackKeyListener(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    /**
     * Returns true only for the first Back press (key code 4), so the dialog consumes it and stays
     * open. Repeated Back events pass through.
     */
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        return i == 4 && keyevent.getRepeatCount() == 0;
    }
}
