/*
 * Passes each newly selected banner page's index to OuterMostFragment.selectIndicator; it acts
 * only on selection and ignores scroll progress and scroll-state changes.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.support.v4.view.ViewPager;

final class CarouselPageListener
    implements ViewPager.OnPageChangeListener
{

    final OuterMostFragment fragment;

    CarouselPageListener(OuterMostFragment outermostfragment)
    {
        fragment = outermostfragment;
    }

    public final void onPageSelected(int position)
    {
        OuterMostFragment.selectIndicator(fragment, position);
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public final void onPageScrollStateChanged(int state)
    {
    }
}
