package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.DialogInterface;

final class MainExitListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    MainExitListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    /**
     * The confirming button finishes MainActivity through asActivity. The button index is not
     * used.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.asActivity().finish();
    }
}
