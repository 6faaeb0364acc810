/*
 * Shows the cover drawable full screen as a splash and, after 1500 ms, runs a LoadDelayRunnable
 * posted on its LoadHandler.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import his.nntms.vccibh11706.activitywandoujia.R;

public class LoadAct extends Activity {
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new LoadHandler(this);
        handler.postDelayed(new LoadDelayRunnable(this, handler), 1500);
        View view = new View(this);
        view.setBackgroundResource(R.drawable.cover);
        setContentView(view);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // A cover closed early opens nothing.
        handler.removeCallbacksAndMessages(null);

    }
}
