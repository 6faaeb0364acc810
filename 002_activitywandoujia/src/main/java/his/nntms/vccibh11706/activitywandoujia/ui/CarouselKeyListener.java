package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CarouselKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final OuterMostFragment fragment;

    CarouselKeyListener(OuterMostFragment outermostfragment)
    {
        fragment = outermostfragment;
    }

    /**
     * Consumes the first Back press, so a dialog using this listener stays open.
     */
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
