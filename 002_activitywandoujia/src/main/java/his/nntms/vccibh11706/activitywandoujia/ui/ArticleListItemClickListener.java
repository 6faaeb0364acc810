package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ArticleListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ArticleAct activity;

    ArticleListItemClickListener(ArticleAct articleact)
    {
        activity = articleact;
    }

    /**
     * The position indexes activity.articles directly. The tapped article is passed to the detail
     * screen as the Serializable "info" extra.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(activity, ArticleDetailAct.class);
        intent.putExtra("info", activity.articles.get(position));
        activity.startActivity(intent);
    }
}
