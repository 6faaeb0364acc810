/*
 * Dialog button handler that only cancels the dialog and leaves MainActivity running; the button
 * index is ignored.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.DialogInterface;

final class MainCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    MainCancelListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
