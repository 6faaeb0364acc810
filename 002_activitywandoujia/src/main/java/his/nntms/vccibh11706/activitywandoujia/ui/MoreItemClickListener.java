package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import his.nntms.vccibh11706.activitywandoujia.model.AppInfo;

import java.io.Serializable;
import java.util.List;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            MoreActivity

final class MoreItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MoreActivity activity;

    MoreItemClickListener(MoreActivity moreactivity)
    {
        activity = moreactivity;
    }

    /**
     * apps and appItems are parallel lists. Position i indexes both, so they must keep the same
     * length and order.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        System.out.println("arg2----" + String.valueOf(i));
        Intent intent = new Intent();
        // Type 2 opens ImgAct, 3 plays through openVideoAt and 1 opens articles. Any other
        // type does nothing.
        switch (((AppInfo)activity.apps.get(i)).getType())
        {
        case 2: // '\002'
            intent.setClass(activity, ImgAct.class);
            intent.putExtra("info", (Serializable)activity.appItems.get(i));
            intent.putExtra("visible", true);
            intent.putExtra("title", ((AppInfo)activity.apps.get(i)).getTitle());
            activity.startActivity(intent);
            return;

        case 3: // '\003'
            activity.openVideoAt(i);
            return;

        case 1: // '\001'
            // A single article opens its detail screen directly. Any other count, including zero,
            // opens the article list with "visible" set.
            if (((List)activity.appItems.get(i)).size() != 1)
            {
                intent.setClass(activity, ArticleAct.class);
                System.out.println("listall----------" + String.valueOf(activity.appItems));
                intent.putExtra("info", (Serializable)activity.appItems.get(i));
                intent.putExtra("visible", true);
            } else
            {
                intent.setClass(activity, ArticleDetailAct.class);
                intent.putExtra("info", (Serializable)((List)activity.appItems.get(i)).get(0));
            }
            intent.putExtra("title", ((AppInfo)activity.apps.get(i)).getTitle());
            activity.startActivity(intent);
            return;
        }
    }
}
