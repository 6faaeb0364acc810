package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import his.nntms.vccibh11706.activitywandoujia.utils.common.LogUtil;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            MainActivity

final class MainKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final MainActivity activity;

    MainKeyListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    /**
     * Logs every key event, then consumes only the first Back press (code 4), which keeps the
     * dialog open.
     */
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        LogUtil.log(MainActivity.TAG, "---onKeyDown------2--------");
        return i == 4 && keyevent.getRepeatCount() == 0;
    }
}
