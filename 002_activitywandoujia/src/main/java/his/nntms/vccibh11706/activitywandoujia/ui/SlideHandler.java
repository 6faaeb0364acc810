/*
 * Drives the auto-advancing slide pager of OuterMostFragment. Each message 1 moves imagesPager one
 * page forward and schedules the next message 1 three seconds later through the fragment's
 * handler, so the cycle keeps going once started.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SlideHandler extends Handler
{

    final OuterMostFragment fragment;

    SlideHandler(OuterMostFragment outermostfragment, Looper looper)
    {
        super(looper);
        fragment = outermostfragment;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case 1:
            // Advance to the next slide, wrapping to the first, and schedule the next advance.
            int current = fragment.imagesPager.getCurrentItem();
            // Example with 4 titles: on page 3, current becomes -1, so the pager goes to page 0.
            // This assumes titles.length equals the page count.
            if (current == fragment.titles.length - 1)
            {
                current = -1;
            }
            fragment.imagesPager.setCurrentItem(current + 1);
            fragment.handler.sendEmptyMessageDelayed(1, 3000L);
            break;

        default:
            break;
        }
    }
}
