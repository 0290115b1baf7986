/*
 * Hosts a two-tab pager whose tab titles come from titles, backed by one GirlFragment and one
 * BoyFragment. Once the activity exists it sets up the tab strip and pager, builds the fragment
 * list (one per title) and hands it to the adapter. The child fragments are created lazily and
 * cached, so later rebuilds reuse the same instances. The strip's sizes and colours are read from
 * resources.
 */
package com.zalremex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.activity.BaseFragment;
import com.zalremex.activity.BoyFragment;
import com.zalremex.activity.GirlFragment;
import com.zalremex.view.ChildViewPager1;
import com.zalremex.view.scorlltab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class YanZhiBangFragment extends BaseFragment {
    /**
     * Protected so subclasses of this fragment can reach the pager.
     */
    protected ChildViewPager1 viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Captured in onActivityCreated and needed by styleTabStrip for size conversions.
     */
    private DisplayMetrics metrics;

    private TabPagerAdapter pagerAdapter;
    /**
     * Its length sets the number of pages built, and each entry is the tab title for that
     * position.
     */
    private String[] titles={"女神榜  TOP20","男神榜  TOP20" };

    private GirlFragment girlFragment;
    private BoyFragment boyFragment;

    public static YanZhiBangFragment newInstance(){
        YanZhiBangFragment fragment= new YanZhiBangFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        return inflater.inflate(R.layout.yanzhibang_layout, null);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Metrics must be read before initViews, which styles the strip with them.
        metrics = getResources().getDisplayMetrics();
        initViews();
        loadFragments();
    }
    
    private void initViews(){
    	tabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.tabs);
        viewPager = (ChildViewPager1) getView().findViewById(R.id.my_viewpager);
        // Uses the child fragment manager, so the pages are nested under this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // A limit of 2 with two pages keeps both tabs loaded when switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // Links the strip before any fragments are set; setFragments later calls
        // notifyDataSetChanged to build the tabs.
        tabStrip.setViewPager(viewPager,false);
        styleTabStrip(tabStrip);
    }

    public void loadFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // One fragment for each title, so the page count follows titles.length.
        for(int i=0;i<titles.length;i++){
        	Fragment fragment=getFragment(i);
        	fragments.add(fragment);
        }
        setFragments(fragments);
        
    }

    protected void setFragments(List<Fragment> fragments) {
        pagerAdapter.setFragments(fragments);
        // Rebuilds the tab views from the adapter's new count and titles, then selects the first
        // tab.
        tabStrip.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }
    
    
    private Fragment getFragment(int position) {
        Fragment fragment=null;
        // Only positions 0 and 1 are handled; any other position gives null.
        switch(position){
        case 0:
        	// Created on first request and reused, so calling loadFragments again keeps the same
        	// instances.
        	if (girlFragment == null) {
        		girlFragment = GirlFragment.newInstance();
            }
            fragment=girlFragment;
        	break;
        	
        case 1:
        	if (boyFragment == null){
        		boyFragment = BoyFragment.newInstance();
            }
            fragment=boyFragment;
        	break;
        }
      return fragment;
    }
   

    protected class TabPagerAdapter extends FragmentPagerAdapter {

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Copy of the list passed to setFragments; clearing it first means a second call replaces
         * the pages rather than adding to them.
         */
        private ArrayList<Fragment> fragments= new ArrayList<Fragment>();

        void setFragments(List<Fragment> fragments) {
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
            return fragments.size();
        }
        
        @Override
        public CharSequence getPageTitle(int position){
          // Indexes titles by position, so the page list must not be longer than titles.
          return titles[position];
        }

    }
    
    public void styleTabStrip(PagerSlidingTabStrip tabs) {
    	tabs.setShouldExpand(true);
    	tabs.setDividerColor(Color.TRANSPARENT);
        // COMPLEX_UNIT_PX returns the value unchanged, and getDimension already gives pixels, so
        // each size is the resource value cut to an int; for example, 2.75 becomes 2.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.tab_line_height), metrics));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.tab_indicato_height), metrics));
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.tab_font_size), metrics));
        tabs.setIndicatorColor(getResources().getColor(R.color.titleBarBackGround));
        tabs.setSelectedTextColor(getResources().getColor(R.color.titleBarBackGround));
        tabs.setTabBackground(0);
    }
    

    /**
     * girlFragment is set only by getFragment(0), so this must not be called before
     * onActivityCreated has run loadFragments.
     */
    public void notifyGirlFragment(int pageIndex){
        girlFragment.setPageIndex(pageIndex);
    }
}
