/*
 * Closes the image list screen by finishing its ImgAct when the attached view is clicked.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.view.View;

final class ImgCloseListener
    implements android.view.View.OnClickListener
{

    final ImgAct activity;

    ImgCloseListener(ImgAct imgact)
    {
        activity = imgact;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
