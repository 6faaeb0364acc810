/*
 * Finishes its VideoActivity when the view it is set on is clicked.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.view.View;

final class BackClickListener
    implements android.view.View.OnClickListener
{

    final VideoActivity activity;

    BackClickListener(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
