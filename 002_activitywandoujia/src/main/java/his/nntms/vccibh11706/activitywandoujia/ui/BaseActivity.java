/*
 * Base for the app's activities: after super.onCreate, subclasses can use prefs, the private
 * "sharefreFile" preferences. It also holds a BaseKeyListener for dialogs.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

public class BaseActivity extends Activity {

    DialogInterface.OnKeyListener keyListener = new BaseKeyListener(this);

    protected SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("sharefreFile",
                Context.MODE_PRIVATE);

    }

}
