/*
 * Each instance holds one tab index, fixed at construction, and a click moves OuterMostFragment's
 * pager to that page.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.view.View;

final class TabClickListener
    implements android.view.View.OnClickListener
{

    final OuterMostFragment fragment;
    final int index;

    TabClickListener(OuterMostFragment outermostfragment, int index)
    {
        fragment = outermostfragment;
        this.index = index;
    }

    /**
     * Shows the tab's page; TabPageChangeListener then moves the cursor.
     */
    public final void onClick(View view)
    {
        fragment.viewPager.setCurrentItem(index);
    }
}
