package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import his.nntms.vccibh11706.activitywandoujia.utils.common.LogUtil;

final class MainKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final MainActivity activity;

    MainKeyListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    /**
     * Logs every key event, then consumes only the first Back press, which keeps the
     * dialog open.
     */
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        LogUtil.log(MainActivity.TAG, "---onKeyDown------2--------");
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
