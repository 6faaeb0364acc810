package his.nntms.vccibh11706.activitywandoujia.ui;

import android.view.MotionEvent;
import android.view.View;

final class CarouselTouchListener
    implements android.view.View.OnTouchListener
{

    final OuterMostFragment fragment;

    CarouselTouchListener(OuterMostFragment outermostfragment)
    {
        fragment = outermostfragment;
    }

    /**
     * A touch stops the slide loop by removing its pending message 1; the release posts it again
     * 3000 ms later. The touch still goes on to the pager.
     */
    public final boolean onTouch(View view, MotionEvent event)
    {
        fragment.handler.removeMessages(1);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            fragment.handler.sendEmptyMessageDelayed(1, 3000L);
        }
        return false;
    }
}
