package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            ArticleAct

final class ArticleListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ArticleAct activity;

    ArticleListItemClickListener(ArticleAct articleact)
    {
        activity = articleact;
    }

    /**
     * Position i indexes activity.articles directly. The tapped article is passed to the detail
     * screen as the Serializable "info" extra.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(activity, ArticleDetailAct.class);
        intent.putExtra("info", (Serializable)activity.articles.get(i));
        activity.startActivity(intent);
    }
}
