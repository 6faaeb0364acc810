package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            ContentFragment

final class ContentKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final ContentFragment fragment;

    ContentKeyListener(ContentFragment contentfragment)
    {
        fragment = contentfragment;
    }

    /**
     * Consumes the first Back press (key code 4), so a dialog using this listener is not
     * dismissed. Repeated events are not consumed.
     */
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        return i == 4 && keyevent.getRepeatCount() == 0;
    }
}
