package his.nntms.vccibh11706.activitywandoujia.ui;

import android.os.Handler;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            LoadAct

final class LoadDelayRunnable
    implements Runnable
{

    final LoadAct activity;
    final Handler handler;

    LoadDelayRunnable(LoadAct loadact, Handler handler1)
    {
        activity = loadact;
        handler = handler1;
    }

    /**
     * Only posts message 1. The handler decides what happens next.
     */
    public final void run()
    {
        handler.sendEmptyMessage(1);
    }
}
