/*
 * Closes the ViewPagerActivity it holds when the attached view is clicked.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.view.View;

final class VideoCloseListener
    implements android.view.View.OnClickListener
{

    final ViewPagerActivity activity;

    VideoCloseListener(ViewPagerActivity viewpageractivity)
    {
        activity = viewpageractivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
