/*
 * Hosts a two-tab ranking screen: a tab strip over a pager whose pages are a girl list fragment
 * and a boy list fragment. onActivityCreated reads display metrics, wires the pager to a
 * child-fragment adapter and styles the strip, then builds one fragment per title and hands the
 * list to the adapter. Fragments are created lazily and cached, so repeated setup reuses the same
 * instances. Tab labels come from titles, indexed by page position.
 */
package com.zalremex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.view.ChildViewPager1;
import com.zalremex.view.scorlltab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class YanZhiBangFragment extends BaseFragment  implements View.OnClickListener {

	protected ChildViewPager1 viewPager;
	private PagerSlidingTabStrip tabStrip;
	private TabPagerAdapter pagerAdapter;
	private DisplayMetrics displayMetrics;
	private String[] titles = { "女神榜  TOP20",  "男神榜  TOP20" };
	public static YanZhiBangFragment newInstance() {
		YanZhiBangFragment fragment = new YanZhiBangFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}
	
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction = null;

	private GirlFragment girlFragment;
	private BoyFragment boyFragment;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.yanzhibang_layout, null);
    } 
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	displayMetrics = getResources().getDisplayMetrics();
    	// displayMetrics must be set before initViews because styleTabs uses it, and initViews
    	// must precede setupFragments, which needs the adapter and the tab strip.
    	initViews();
    	setupFragments();
    }

    private void initViews() {
    	 tabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.tabs);
		viewPager = (ChildViewPager1) getView().findViewById(R.id.my_viewpager);
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		// A limit of 2 keeps both pages alive whichever one is shown, since there are only two.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager, false);
		styleTabs(tabStrip);
		setupTabs();
    }
    
    public void setupFragments() {
   	 	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		// One page per title; titles has two entries, so positions 0 and 1 are requested.
		for (int i = 0; i < titles.length; i++) {
			fragments.add(getFragmentAt(i));
		}

		setFragments(fragments);
    }
    
    protected void setFragments(List<Fragment> fragments) {
		pagerAdapter.setFragments(fragments);
		// The strip is refreshed after the adapter so it rebuilds its tabs from the new page
		// count.
		tabStrip.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
	}
    
    /**
     * Positions other than 0 and 1 return null.
     */
    private Fragment getFragmentAt(int position) {
		BaseFragment fragment = null;

		switch (position) {
		case 0:
			if (girlFragment==null) {
				girlFragment = GirlFragment.newInstance();
			}
			fragment = girlFragment;
			break;
		case 1:
			if (boyFragment==null) {
				boyFragment = BoyFragment.newInstance();
			}
			fragment = boyFragment;
			break;
		}
		return fragment;
	}
    
    @SuppressWarnings("deprecation")
	public void styleTabs(PagerSlidingTabStrip tabs) {
		tabs.setShouldExpand(true);
		tabs.setDividerColor(Color.TRANSPARENT);
		// getDimension already returns pixels and COMPLEX_UNIT_PX passes the value through
		// unchanged; the int cast truncates, e.g. 2.75 becomes 2.
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.tab_line_height), displayMetrics));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.tab_indicato_height), displayMetrics));
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.tab_font_size), displayMetrics));
		tabs.setIndicatorColor(getResources().getColor(R.color.titleBarBackGround));
		tabs.setSelectedTextColor(getResources().getColor(R.color.titleBarBackGround));
		tabs.setTabBackground(Color.TRANSPARENT);
	}
	
    private void setupTabs() {
	
	}
    
	private void setupChildFragments() {
		fragmentManager = getChildFragmentManager();
		transaction = fragmentManager.beginTransaction();
		
		girlFragment = new GirlFragment();
		transaction.commit();
	}

	protected class TabPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		private TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		void setFragments(List<Fragment> newFragments) {
			// Clearing before adding makes repeated calls replace the pages instead of appending
			// to them.
			fragments.clear();
			fragments.addAll(newFragments);
			notifyDataSetChanged();
		}

		
		@Override
		public final Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public final int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Indexes titles directly, so the adapter must never hold more fragments than titles
			// has entries.
			return titles[position];
		}

	}

	@Override
	public void onClick(View v) {
	}

	public void selectItem(int currentPosition) {
		// Only the girl page receives the call; girlFragment is null until setupFragments has run.
		girlFragment.selectItem(currentPosition);
	}
}
