/*
 * Receives the result of ContentFragment.checkUpdate. On success it stores the returned value as
 * the fragment's score and sends message 1; on failure it sends message 2 to the fragment's
 * handler.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import f.t.i.UdpItf;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            ContentFragment

final class UpdateCallback
    implements UdpItf
{

    final ContentFragment fragment;

    UpdateCallback(ContentFragment contentfragment)
    {
        fragment = contentfragment;
    }

    public final void upDataFailed(String s)
    {
        fragment.handler.sendEmptyMessage(2);
    }

    public final void upDataSuccess(int i)
    {
        // The score is set before the message is sent, so the dialog that the handler builds reads
        // the new value.
        fragment.score = i;
        fragment.handler.sendEmptyMessage(1);
    }
}
