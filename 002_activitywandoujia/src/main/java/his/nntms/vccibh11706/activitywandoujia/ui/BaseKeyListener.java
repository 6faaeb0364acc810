package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            BaseActivity

final class BaseKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final BaseActivity activity;

    BaseKeyListener(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }

    /**
     * Returns true only for the first Back event (code 4), which the dialog then consumes.
     */
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        return i == 4 && keyevent.getRepeatCount() == 0;
    }
}
