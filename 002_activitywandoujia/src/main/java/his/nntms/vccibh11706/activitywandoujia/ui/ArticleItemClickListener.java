package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            ContentFragment

final class ArticleItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ContentFragment fragment;

    ArticleItemClickListener(ContentFragment contentfragment)
    {
        fragment = contentfragment;
    }

    /**
     * Position i indexes articles directly, so adapter rows must match the list one to one. The
     * article goes out as the "info" extra.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(fragment.getActivity(), ArticleDetailAct.class);
        intent.putExtra("info", (Serializable)fragment.articles.get(i));
        fragment.startActivity(intent);
    }
}
