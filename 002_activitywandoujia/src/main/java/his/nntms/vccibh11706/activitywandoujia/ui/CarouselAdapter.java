package his.nntms.vccibh11706.activitywandoujia.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            OuterMostFragment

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

    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        ImageLoader.getInstance().displayImage(fragment.titles[i], fragment.slideImages[i], fragment.app.getImageOptions());
        viewgroup.addView(fragment.slideImages[i]);
        return fragment.slideImages[i];
    }

    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
