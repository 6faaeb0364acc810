package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ArticleItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ContentFragment fragment;

    ArticleItemClickListener(ContentFragment contentfragment)
    {
        fragment = contentfragment;
    }

    /**
     * The position indexes articles directly, so adapter rows must match the list one to one. The
     * article goes out as the "info" extra.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(fragment.getActivity(), ArticleDetailAct.class);
        intent.putExtra("info", fragment.articles.get(position));
        fragment.startActivity(intent);
    }
}
