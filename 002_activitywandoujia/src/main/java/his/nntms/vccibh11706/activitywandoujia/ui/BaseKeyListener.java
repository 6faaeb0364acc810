package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BaseKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final BaseActivity activity;

    BaseKeyListener(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }

    /**
     * Returns true only for the first Back event, which the dialog then consumes.
     */
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
