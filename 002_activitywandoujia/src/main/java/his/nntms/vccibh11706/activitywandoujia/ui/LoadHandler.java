/*
 * Decides where the loading screen goes once it receives a message. With an active, available
 * network it starts MainActivity; otherwise it shows a fixed short toast. In both cases the
 * loading activity finishes.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LoadHandler extends Handler
{

    final LoadAct activity;

    LoadHandler(LoadAct loadact)
    {
    	super();
    	activity = loadact;
    }

    /**
     * The message code is not checked, so any message triggers the network check.
     */
    public final void handleMessage(Message message)
    {
        // Having no active network counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager)activity.getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable())
        {
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing removes the loading screen, so Back from MainActivity does not return to
            // it.
            activity.finish();
            return;
        }
        Toast.makeText(activity.getBaseContext(), "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5\uFF01", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
