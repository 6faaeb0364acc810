package his.nntms.vccibh11706.activitywandoujia.ui;

import android.support.v4.view.ViewPager;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            OuterMostFragment

final class CarouselPageListener
    implements ViewPager.OnPageChangeListener
{

    final OuterMostFragment fragment;

    CarouselPageListener(OuterMostFragment outermostfragment)
    {
        fragment = outermostfragment;
    }

    public final void onPageSelected(int i)
    {
        OuterMostFragment.selectIndicator(fragment, i);
    }

    public final void onPageScrolled(int i, float f, int j)
    {
    }

    public final void onPageScrollStateChanged(int i)
    {
    }
}
