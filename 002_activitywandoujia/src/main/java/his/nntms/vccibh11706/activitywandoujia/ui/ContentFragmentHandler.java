/*
 * Turns messages sent by UpdateCallback into UI. Message 1 shows a ScoreDialog built from the
 * fragment's score, points and title, message 2 shows a short fixed failure toast, and other codes
 * are ignored.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import his.nntms.vccibh11706.activitywandoujia.alret.ScoreDialog;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            ContentFragment

final class ContentFragmentHandler extends Handler
{

    final ContentFragment fragment;

    ContentFragmentHandler(ContentFragment contentfragment)
    {
    	// A Handler built with no argument binds to the looper of the thread that creates it.
    	super();
        fragment = contentfragment;
    }

    public final void handleMessage(Message message)
    {
        if (message.what == 1)
        {
            (new ScoreDialog(fragment.getActivity(), fragment.score, fragment.points, fragment.title)).show();
        } else
        if (message.what == 2)
        {
            Toast.makeText(fragment.getActivity(), "\u66F4\u65B0\u79EF\u5206\u5931\u8D25\uFF0C\u7A0D\u540E\u518D\u8BD5\uFF01", 0).show();
            return;
        }
    }
}
