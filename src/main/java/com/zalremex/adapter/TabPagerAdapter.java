/*
 * Gives a ViewPager fragments held in its own list and tab titles taken by position from the array
 * passed to the constructor.
 */
package com.zalremex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private String[] titles = null;

	public TabPagerAdapter(FragmentManager fm,String[] titles) {
		 super(fm);
		 this.titles=titles;
	}

	/**
	 * Copies the given fragments into the internal list in place of the earlier ones and refreshes
	 * the pager. titles needs at least as many entries as there are fragments, or getPageTitle
	 * throws.
	 */
	public void setFragments(List<Fragment> fragments) {
		this.fragments.clear();
		this.fragments.addAll(fragments);
		notifyDataSetChanged();
	}

	@Override
	public final Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public final int getCount() {
		return this.fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
