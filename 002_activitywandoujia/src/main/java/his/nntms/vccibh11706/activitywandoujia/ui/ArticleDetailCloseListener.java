/*
 * Click listener that closes the article detail screen by finishing the ArticleDetailAct it was
 * built with.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.view.View;

final class ArticleDetailCloseListener
    implements android.view.View.OnClickListener
{

    final ArticleDetailAct activity;

    ArticleDetailCloseListener(ArticleDetailAct articledetailact)
    {
        activity = articledetailact;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
