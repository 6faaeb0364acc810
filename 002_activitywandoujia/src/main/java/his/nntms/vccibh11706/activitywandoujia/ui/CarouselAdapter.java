/*
 * Supplies the banner pages from OuterMostFragment's prepared image views. The page count is the
 * number of slide views, and each page is the slide view of that index, filled by the shared
 * ImageLoader from the entry of titles at the same index.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One banner page per slide image, showing the banner picture of the same index.
 */
final class CarouselAdapter extends PagerAdapter
{

    final OuterMostFragment fragment;

    CarouselAdapter(OuterMostFragment outermostfragment)
    {
        fragment = outermostfragment;
    }

    public final int getCount()
    {
        return fragment.slideImages.length;
    }

    public final Object instantiateItem(ViewGroup container, int position)
    {
        // titles needs at least as many entries as slideImages, or building a late page throws.
        ImageLoader.getInstance().displayImage(fragment.titles[position], fragment.slideImages[position], fragment.app.getImageOptions());
        container.addView(fragment.slideImages[position]);
        return fragment.slideImages[position];
    }

    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        // The views are kept by the fragment, so removing one here lets it be added again when the
        // page returns.
        container.removeView((View)object);
    }

    public final boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
