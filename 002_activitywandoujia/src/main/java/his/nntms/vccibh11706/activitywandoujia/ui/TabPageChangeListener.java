/*
 * Keeps OuterMostFragment's tab strip in step with its pager. On each page selection it slides the
 * cursor line from the old tab's offset to the new one's and highlights only the new tab's label,
 * with currentPage recording the tab the cursor stands under.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

import his.nntms.vccibh11706.activitywandoujia.R;

final class TabPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final OuterMostFragment fragment;

    TabPageChangeListener(OuterMostFragment outermostfragment)
    {
        fragment = outermostfragment;
    }

    // Where the cursor stands under the given tab.
    private int spanOf(int tab)
    {
        // Tabs 1 to 4 map to the fragment's precomputed offsets; tab 0 and any other index give 0,
        // the left edge.
        switch (tab)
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
    public final void onPageSelected(int position)
    {
        // currentPage is read here before it is updated below, so the slide starts at the old tab;
        // moving from tab 1 to 3 runs from tabSpan to tabSpanThrice.
        TranslateAnimation animation = new TranslateAnimation(spanOf(fragment.currentPage), spanOf(position), 0, 0);
        // Keeps the line at its end point after the 300 ms run, since a view animation does not
        // move the view itself.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        fragment.cursorLine.startAnimation(animation);
        fragment.currentPage = position;
        for (int j = 0; j < fragment.tabLabels.length; j++)
        {
            // Background 0 clears the highlight from every label but the selected one.
            fragment.tabLabels[j].setBackgroundResource(j == position ? R.drawable.press : 0);
        }
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public final void onPageScrollStateChanged(int state)
    {
    }
}
