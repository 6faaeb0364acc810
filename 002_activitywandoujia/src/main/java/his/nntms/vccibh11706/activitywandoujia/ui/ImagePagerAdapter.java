/*
 * Supplies one zoomable PhotoView page per ImageItem to a ViewPager. The pager calls
 * instantiateItem to create and attach a page, then isViewFromObject to match the page back by
 * identity, because the view itself is returned as the key. destroyItem removes the page once it
 * leaves the range the pager keeps.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import his.nntms.vccibh11706.activitywandoujia.model.ImageItem;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

final class ImagePagerAdapter extends PagerAdapter
{

    /**
     * Read on each getCount call. If the list changes, the pager has to be told through
     * notifyDataSetChanged.
     */
    List<ImageItem> items;
    DisplayImageOptions displayOptions;

    ImagePagerAdapter(List<ImageItem> list, DisplayImageOptions options)
    {
        items = list;
        displayOptions = options;
    }

    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        // The object is the PhotoView that instantiateItem returned for this position.
        container.removeView((View)object);
    }

    public final int getCount()
    {
        return items.size();
    }

    /**
     * The page is added at once; its image is loaded off the main thread and shown when ready.
     */
    public final Object instantiateItem(ViewGroup container, int position)
    {
        PhotoView photoview = new PhotoView(container.getContext());
        ImageLoader.getInstance().displayImage(items.get(position).getUrl(), photoview, displayOptions);
        // The page fills the pager in both directions.
        container.addView(photoview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoview;
    }

    public final boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
