package his.nntms.vccibh11706.activitywandoujia.ui;

import f.t.i.UdpItf;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            VideoActivity

/**
 * The VideoActivity twin of UpdateCallback: the answered score goes to selectedIndex.
 */
final class PurchaseCallback
    implements UdpItf
{

    final VideoActivity activity;

    PurchaseCallback(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    public final void upDataFailed(String s)
    {
        activity.handler.sendEmptyMessage(2);
    }

    public final void upDataSuccess(int i)
    {
        activity.selectedIndex = i;
        activity.handler.sendEmptyMessage(1);
    }
}
