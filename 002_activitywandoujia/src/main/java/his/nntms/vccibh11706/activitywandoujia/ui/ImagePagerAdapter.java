package his.nntms.vccibh11706.activitywandoujia.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import his.nntms.vccibh11706.activitywandoujia.model.ImageItem;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages over ImageItem entries, with one PhotoView per page.
 */
final class ImagePagerAdapter extends PagerAdapter
{

    List items;
    DisplayImageOptions displayOptions;

    ImagePagerAdapter(List list, DisplayImageOptions options)
    {
        items = list;
        displayOptions = options;
    }

    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    public final int getCount()
    {
        return items.size();
    }

    /**
     * The page is added at once; its image is loaded off the main thread and shown when ready.
     */
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        PhotoView photoview = new PhotoView(viewgroup.getContext());
        ImageLoader.getInstance().displayImage(((ImageItem)items.get(i)).getUrl(), photoview, displayOptions);
        // The two -1 values are MATCH_PARENT, so the page fills the pager in both directions.
        viewgroup.addView(photoview, -1, -1);
        return photoview;
    }

    /**
     * A page is keyed by its view, which is the object returned from instantiateItem and later
     * removed in destroyItem.
     */
    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
