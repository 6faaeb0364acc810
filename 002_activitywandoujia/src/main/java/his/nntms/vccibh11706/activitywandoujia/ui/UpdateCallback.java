package his.nntms.vccibh11706.activitywandoujia.ui;

import f.t.i.UdpItf;

final class UpdateCallback
    implements UdpItf
{

    final ContentFragment fragment;

    UpdateCallback(ContentFragment contentfragment)
    {
        fragment = contentfragment;
    }

    /**
     * Both results go through the fragment's handler, so the toast and dialog are shown on the
     * handler's thread.
     */
    public final void upDataFailed(String message)
    {
        fragment.handler.sendEmptyMessage(2);
    }

    public final void upDataSuccess(int score)
    {
        // score is set before the message is sent, so the handler reads the new value.
        fragment.score = score;
        fragment.handler.sendEmptyMessage(1);
    }
}
