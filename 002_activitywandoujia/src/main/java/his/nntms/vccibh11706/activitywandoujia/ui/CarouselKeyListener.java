package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            OuterMostFragment

final class CarouselKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final OuterMostFragment fragment;

    CarouselKeyListener(OuterMostFragment outermostfragment)
    {
        fragment = outermostfragment;
    }

    /**
     * Consumes the first Back press (key code 4), so a dialog using this listener stays open.
     */
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        return i == 4 && keyevent.getRepeatCount() == 0;
    }
}
