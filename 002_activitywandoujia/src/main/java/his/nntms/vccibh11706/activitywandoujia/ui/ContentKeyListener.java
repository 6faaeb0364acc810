package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ContentKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final ContentFragment fragment;

    ContentKeyListener(ContentFragment contentfragment)
    {
        fragment = contentfragment;
    }

    /**
     * Consumes the first Back press, so a dialog using this listener is not
     * dismissed. Repeated events are not consumed.
     */
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
