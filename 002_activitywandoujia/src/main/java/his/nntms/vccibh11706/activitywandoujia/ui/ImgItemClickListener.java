/*
 * Opens the full-screen image pager from ImgAct's grid, sending the activity's image list and the
 * tapped position as the list and position extras.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class ImgItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ImgAct activity;

    ImgItemClickListener(ImgAct imgact)
    {
        activity = imgact;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(activity, ViewPagerActivity.class);
        intent.putExtra("list", (Serializable)activity.images);
        // The position is used by the pager as the starting index into the same list.
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
