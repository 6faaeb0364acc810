/*
 * Feeds a support-library pager from a list of fragments it is given: page n is the fragment at
 * index n, and the page count is read from the list's size each time it is asked.
 */
package his.nntms.vccibh11706.activitywandoujia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the given fragments.
 */
public class FragmentsAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;

	public FragmentsAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
