/*
 * Hosts four tabbed child pages in a view pager under a sliding tab strip. Once the host activity
 * exists, initViews builds the pager, its adapter and the strip. initFragments then creates or
 * reuses one fragment per title and hands the list to the adapter. The tabTitles array sets both
 * how many pages are built and the labels the adapter returns, so it must stay in step with the
 * cases in getFragment. refreshIngPage forwards a user id to the first page, but only after that
 * page has been created.
 */
package com.zalremex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.fragments.WaitPKFragment;
import com.zalremex.view.ChildViewPager1;
import com.zalremex.view.scorlltab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class PKFragment extends BaseFragment implements View.OnClickListener {

	private PagerSlidingTabStrip tabStrip;
	protected ChildViewPager1 viewPager;
	private TabPagerAdapter pagerAdapter;
	/**
	 * Index order is binding: entry i is the label for getFragment(i) and for getPageTitle(i).
	 */
	private String[] tabTitles = new String[] { "正在PK", "等待PK", "PK完成", "PK榜" };
	/**
	 * Each page field starts null and is filled lazily by getFragment. Later calls reuse the same
	 * instance instead of creating a new one.
	 */
	private PKIngFrament mPKIngFragment;
	private WaitPKFragment waitPKFragment;
	private PKFinishedFramgent pkFinishedFragment;
	private PKResultFragment mPKResultFragment;
	

	public static PKFragment newInstance() {
		Bundle arguments = new Bundle();
		PKFragment instance = new PKFragment();
		instance.setArguments(arguments);
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pk_layout, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first, because setFragments uses pagerAdapter, tabStrip and
		// viewPager, which are only assigned there; reversing the order would dereference null
		// fields.
		initViews();
		initFragments();
	}


	@Override
	protected void onVisibleToUser() {
		super.onVisibleToUser();
		// Only the flag is set; this container loads no data of its own when first shown.
		if(!hasLoaded){
			hasLoaded = true;
		}
	}

	private void initViews() {
		this.tabStrip = ((PagerSlidingTabStrip) getView().findViewById(R.id.tabs));
		this.viewPager = ((ChildViewPager1) getView().findViewById(
				R.id.my_viewpager));
		this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		// Two pages on each side stay alive, so from page 0, pages 1 and 2 remain attached while
		// page 3 may be torn down.
		this.viewPager.setOffscreenPageLimit(2);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.tabStrip.setViewPager(this.viewPager, false);
		configureTabs(this.tabStrip);
		setupListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			return;
			
		}
	}

	/**
	 * 初始化Fragment
	 */
	public void initFragments(){
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// One fragment per title, so with the four titles the list holds positions 0 to 3.
		for (int i = 0; i < tabTitles.length; i++) {
			fragments.add(getFragment(i));
		}
		setFragments(fragments);
	}
	
	protected void setFragments(List<Fragment> list) {
		this.pagerAdapter.setFragments(list);
		// The strip reads its tab count and labels from the adapter, so it must rebuild after the
		// adapter's list changes.
		this.tabStrip.notifyDataSetChanged();
		this.viewPager.setCurrentItem(0);
	}

	private Fragment getFragment(int position) {
		BaseFragment baseFragment = null;
		// A position outside 0 to 3 matches no case and returns null, which the caller would add
		// to the page list.
		switch (position) {
		case 0:
			if (this.mPKIngFragment == null) {
				this.mPKIngFragment = PKIngFrament.newInstance();
			}
			baseFragment = this.mPKIngFragment;
			break;
		case 1:
			if (waitPKFragment == null) {
				waitPKFragment = WaitPKFragment.newInstance();
			}
			baseFragment = waitPKFragment;
			break;
		case 2:
			if (pkFinishedFragment == null) {
				pkFinishedFragment = PKFinishedFramgent.newInstance();
			}
			baseFragment = pkFinishedFragment;
			break;
		case 3:
			if (this.mPKResultFragment == null) {
				this.mPKResultFragment = PKResultFragment.newInstance();
			}
			baseFragment = mPKResultFragment;
		}
		return baseFragment;
	}

	public void configureTabs(PagerSlidingTabStrip tabStrip) {
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		// With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so this is
		// getDimension's pixel value truncated by the cast; for example, 2.6 px becomes 2.
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
						R.dimen.tab_line_height), displayMetrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
						R.dimen.tab_indicato_height), displayMetrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
						R.dimen.tab_font_size), displayMetrics));
		tabStrip.setIndicatorColor(getResources().getColor(
				R.color.titleBarBackGround));
		tabStrip.setSelectedTextColor(getResources().getColor(
				R.color.titleBarBackGround));
		tabStrip.setTabBackground(0);
	}

	private void setupListeners() {
	}

	protected class TabPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		private TabPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		final void setFragments(List<Fragment> list) {
			// Clearing first makes each call replace the pages rather than append, so running
			// initFragments again still yields four pages.
			this.fragments.clear();
			this.fragments.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public final Fragment getItem(int position) {
			// FragmentPagerAdapter only calls this when the fragment manager has no fragment yet
			// for that position.
			return this.fragments.get(position);
		}

		@Override
		public final int getCount() {
			return this.fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Assumes the fragment list and tabTitles have the same length; a longer list would
			// index past the array.
			return tabTitles[position];
		}
	}
	/**
	 * 将参数传给正在PK页面
	 */
	public void refreshIngPage(int userId){
		// Null until initFragments has built the first page; before that, the call is dropped.
		if(mPKIngFragment != null){
			mPKIngFragment.refreshPage(userId);
		}
	}
}
