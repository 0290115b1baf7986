/*
 * Shows a user's bottles on two tabs in a view pager: ones the user threw and ones the user
 * commented on. The user id comes from the "user_id" extra and decides whether the tab labels use
 * first or third person. onCreate sets titles before setupFragments because the page count comes
 * from the array's length. initViews wires pager, adapter and strip, then setupFragments fills the
 * adapter through getFragment, which creates each fragment once with this userId and caches it.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalremex.R;
import com.zalremex.activity.imagefactory.MyThrowBottleFragment;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.ChildViewPager1;
import com.zalremex.view.scorlltab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MyBottleActivity extends BaseActivity{
	protected ChildViewPager1 viewPager;
	private String[] titles;
	private PagerSlidingTabStrip tabStrip;
	private TabPagerAdapter pagerAdapter;
	private MyThrowBottleFragment throwBottleFragment;//抛出的瓶子
	private MyCommentBottleFragment commentBottleFragment;//评论的瓶子
	
	private int userId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dm = getResources().getDisplayMetrics();
		// A missing extra gives 0, which is then compared with the current user's id like any
		// other id.
		userId = getIntent().getIntExtra("user_id", 0);
		// Equal ids give the first-person labels, any other id gives the third-person labels; both
		// arrays have two entries, one for each page getFragment can build.
		if (userId == UserUtils.getUserId()){
			titles = new String[]{"我发起的图聊","我参与的图聊"};
		}else{
			titles = new String[]{"TA发起的图聊","TA参与的图聊"}; 
		}
		initViews();
		setupFragments();
	}
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_my_bottle;
	}
	
	private void initViews(){
		this.tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		this.viewPager = (ChildViewPager1) findViewById(R.id.my_viewpager);
		this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		// A limit of 2 keeps both tab pages alive while switching.
		this.viewPager.setOffscreenPageLimit(2);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.tabStrip.setViewPager(this.viewPager, false);
	}
	
	public void setupFragments(){
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0;i<titles.length;i++){
			fragments.add(getFragment(i));
		}
		setFragments(fragments);
	}
  
	protected void setFragments(List<Fragment> fragments){
		this.pagerAdapter.replaceFragments(fragments);
		// The strip rebuilds its tabs only when notified, after the adapter has its pages; the
		// pager then shows the thrown-bottle page first.
		this.tabStrip.notifyDataSetChanged();
		this.viewPager.setCurrentItem(0);
	}
	
	/**
	 * Both cases return a cached instance if one exists, so calling setupFragments again reuses
	 * the same fragments; positions other than 0 and 1 give null.
	 */
	private Fragment getFragment(int position){
		MyBottleBaseFragment fragment;
		switch (position){
		case 0: 
			if (throwBottleFragment == null)
				throwBottleFragment = MyThrowBottleFragment.newInstance(userId);
			fragment=throwBottleFragment;
			break;
		case 1:
			if (commentBottleFragment == null)
				commentBottleFragment = MyCommentBottleFragment.newInstance(userId);
			fragment=commentBottleFragment;
			break;
		default: 
			fragment = null;
			break;
		}
		return fragment;
	}
	@Override
	protected boolean toggleOverridePendingTransition() {
	    return true;
	}
	@Override
	protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
	    // This screen fades in, while the other screens here slide from the right.
	    return ActivityTransition.TransitionMode.FADE;
	}
	/**
	 * Serves pages from a list replaced as a whole. Titles are read from titles by the same
	 * position, so both must have the same length.
	 */
	protected class TabPagerAdapter extends FragmentPagerAdapter
    {
      private ArrayList<Fragment> fragments;

      private TabPagerAdapter(FragmentManager fragmentManager)
      {
        super(fragmentManager);
        this.fragments = new ArrayList<Fragment>();
      }
      
      void replaceFragments(List<Fragment> fragments){
    	  this.fragments.clear();
    	  this.fragments.addAll(fragments);
    	  notifyDataSetChanged();
      }
      @Override
      public final Fragment getItem(int position)
      {
        return this.fragments.get(position);
      }
      @Override
      public final int getCount()
      {
        return this.fragments.size();
      }
      @Override
      public CharSequence getPageTitle(int position)
      {
        return MyBottleActivity.this.titles[position];
      }
    }
}
