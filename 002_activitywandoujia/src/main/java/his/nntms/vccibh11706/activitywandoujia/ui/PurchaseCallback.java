package his.nntms.vccibh11706.activitywandoujia.ui;

import f.t.i.UdpItf;

/**
 * The VideoActivity twin of UpdateCallback: the answered score goes to the activity.
 */
final class PurchaseCallback
    implements UdpItf
{

    final VideoActivity activity;

    PurchaseCallback(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    public final void upDataFailed(String message)
    {
        activity.handler.sendEmptyMessage(2);
    }

    public final void upDataSuccess(int score)
    {
        activity.score = score;
        activity.handler.sendEmptyMessage(1);
    }
}
