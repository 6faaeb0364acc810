/*
 * When run, sends message 1 to the handler it was given. The activity reference is stored but not
 * read here.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.os.Handler;

final class LoadDelayRunnable
    implements Runnable
{

    final LoadAct activity;
    final Handler handler;

    LoadDelayRunnable(LoadAct loadact, Handler handler)
    {
        activity = loadact;
        this.handler = handler;
    }

    public final void run()
    {
        handler.sendEmptyMessage(1);
    }
}
