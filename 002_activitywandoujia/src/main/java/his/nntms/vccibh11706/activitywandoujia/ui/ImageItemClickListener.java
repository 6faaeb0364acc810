/*
 * Opens ViewPagerActivity on the tapped grid image, passing the fragment's whole image list and
 * the tapped position, so the pager starts there and can swipe through the rest.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class ImageItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ContentFragment fragment;

    ImageItemClickListener(ContentFragment contentfragment)
    {
        fragment = contentfragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(fragment.getActivity(), ViewPagerActivity.class);
        // The list is cast to Serializable, so it must be a Serializable implementation or the
        // cast fails.
        intent.putExtra("list", (Serializable)fragment.images);
        intent.putExtra("position", position);
        fragment.startActivity(intent);
    }
}
