/*
 * When run, copies MainActivity's currentTitle into its title view, and does nothing if that view
 * is not set yet.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

final class MainTitleRunnable
    implements Runnable
{

    final MainActivity activity;

    MainTitleRunnable(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void run()
    {
        if (activity.titleView != null)
        {
            activity.titleView.setText(activity.currentTitle);
        }
    }
}
