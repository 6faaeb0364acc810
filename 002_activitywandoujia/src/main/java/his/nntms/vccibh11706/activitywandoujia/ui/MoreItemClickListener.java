/*
 * Routes a tap on MoreActivity's list to the screen for that entry's content type. The title comes
 * from apps and the content list from appItems at the same position. Images go to ImgAct and
 * videos to openVideoAt. Articles go to ArticleAct, or straight to ArticleDetailAct when there is
 * only one.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class MoreItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MoreActivity activity;

    MoreItemClickListener(MoreActivity moreactivity)
    {
        activity = moreactivity;
    }

    /**
     * apps and appItems are parallel lists. The position indexes both, so they must keep the same
     * length and order.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        System.out.println("arg2----" + String.valueOf(position));
        // The target class is set per type below, so this one intent serves all branches.
        Intent intent = new Intent();
        // Type 2 opens ImgAct, 3 plays through openVideoAt and 1 opens articles. Any other
        // type does nothing.
        switch (activity.apps.get(position).getType())
        {
        case 2:
            intent.setClass(activity, ImgAct.class);
            intent.putExtra("info", (Serializable)activity.appItems.get(position));
            // visible is sent as true to the image and article list screens. The single-article
            // detail screen gets no such extra.
            intent.putExtra("visible", true);
            intent.putExtra("title", activity.apps.get(position).getTitle());
            activity.startActivity(intent);
            return;

        case 3:
            activity.openVideoAt(position);
            return;

        case 1:
            // Example: an entry holding three articles opens ArticleAct with the whole list, while
            // an entry holding one opens ArticleDetailAct with that article alone.
            if (activity.appItems.get(position).size() != 1)
            {
                intent.setClass(activity, ArticleAct.class);
                System.out.println("listall----------" + String.valueOf(activity.appItems));
                intent.putExtra("info", (Serializable)activity.appItems.get(position));
                intent.putExtra("visible", true);
            } else
            {
                intent.setClass(activity, ArticleDetailAct.class);
                intent.putExtra("info", (Serializable)activity.appItems.get(position).get(0));
            }
            // Both article branches send the entry's title.
            intent.putExtra("title", activity.apps.get(position).getTitle());
            activity.startActivity(intent);
            return;
        }
    }
}
