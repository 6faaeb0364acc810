package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.DialogInterface;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            MainActivity

final class MainExitListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    MainExitListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    /**
     * The confirming button finishes MainActivity through asActivity. The button index i is not
     * used.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.asActivity().finish();
    }
}
