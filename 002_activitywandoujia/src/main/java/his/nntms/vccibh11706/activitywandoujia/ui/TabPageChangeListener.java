package his.nntms.vccibh11706.activitywandoujia.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

import his.nntms.vccibh11706.activitywandoujia.R;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            OuterMostFragment

final class TabPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final OuterMostFragment fragment;

    TabPageChangeListener(OuterMostFragment outermostfragment)
    {
        fragment = outermostfragment;
    }

    // Where the cursor stands under tab i.
    private int spanOf(int i)
    {
        switch (i)
        {
        case 1:
            return fragment.tabSpan;
        case 2:
            return fragment.tabSpanTwice;
        case 3:
            return fragment.tabSpanThrice;
        case 4:
            return fragment.tabSpanQuad;
        default:
            return 0;
        }
    }

    /**
     * Slides the cursor line from the current tab to the new one and marks the new tab.
     */
    public final void onPageSelected(int i)
    {
        TranslateAnimation animation = new TranslateAnimation(spanOf(fragment.currentPage), spanOf(i), 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(300L);
        fragment.cursorLine.startAnimation(animation);
        fragment.currentPage = i;
        for (int j = 0; j < fragment.tabLabels.length; j++)
        {
            fragment.tabLabels[j].setBackgroundResource(j == i ? R.drawable.press : 0);
        }
    }

    public final void onPageScrolled(int i, float f, int j)
    {
    }

    public final void onPageScrollStateChanged(int i)
    {
    }
}
