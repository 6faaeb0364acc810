package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            LoadAct

final class LoadHandler extends Handler
{

    final LoadAct activity;

    LoadHandler(LoadAct loadact)
    {
    	super();
    	activity = loadact;
    }

    /**
     * Any message triggers the check. With an available network it opens MainActivity; otherwise
     * it shows a short toast. LoadAct finishes either way.
     */
    public final void handleMessage(Message message)
    {
        boolean flag;
        // "connectivity" is Context.CONNECTIVITY_SERVICE. Having no active network counts as
        // offline.
        ConnectivityManager connectivitymanager = (ConnectivityManager)activity.getBaseContext().getSystemService("connectivity");
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        if (networkinfo == null)
        {
            flag = false;
        } else
        {
            flag = networkinfo.isAvailable();
        }
        if (flag)
        {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
            return;
        }
        Toast.makeText(activity.getBaseContext(), "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5\uFF01", 0).show();
        activity.finish();
    }
}
