package his.nntms.vccibh11706.activitywandoujia.ui;

import android.view.View;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            OuterMostFragment

final class TabClickListener
    implements android.view.View.OnClickListener
{

    final OuterMostFragment fragment;
    final int index;

    TabClickListener(OuterMostFragment outermostfragment, int i)
    {
        fragment = outermostfragment;
        index = i;
    }

    /**
     * Shows the tab's page; TabPageChangeListener then moves the cursor.
     */
    public final void onClick(View view)
    {
        fragment.viewPager.setCurrentItem(index);
    }
}
