/*
 * Hosts two tabs for one user's PKs, ongoing and finished, in a ViewPager driven by a
 * PagerSlidingTabStrip. onCreate reads "user_id" (default 0), then builds the pager and adapter in
 * initViews. It then fills the adapter with one fragment per entry of titles. initViews must run
 * first, because setFragments uses tabAdapter and tabStrip. The adapter's page count comes from
 * its fragment list while page titles come from the titles array, so the two must stay the same
 * length.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.sharesdk.framework.ShareSDK;

import com.zalremex.R;
import com.zalremex.view.ChildViewPager1;
import com.zalremex.view.scorlltab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PKZhanjiActivity1 extends BaseActivity {

	/**给user_id 赋值使用*/
	private int userId = 0;
	/**tab上显示的标题*/
	private String[] titles = new String[]{"正在PK","PK完成"};
	/**ViewPager*/
	protected ChildViewPager1 viewPager;
	/**切换器*/
	private PagerSlidingTabStrip tabStrip;
	/**Fragment页面的adapter*/
	private TabPagerAdapter tabAdapter;
	/**PK进行中的Fragment*/
	private UserPKIngFragment ingFragment;
	/**PK完成的Fragment*/
	private UserPKFinishFragment finishFragment;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getIntent().getIntExtra("user_id", 0);
		initViews();
		initFragments();
		 ShareSDK.initSDK(this);
		 HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("BypassApproval", false);
		ShareSDK.setPlatformDevInfo("Wechat", hashMap);
		ShareSDK.setPlatformDevInfo("WechatMoments", hashMap);

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_pkzhanji_activity1;
	}

	private void initViews() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ChildViewPager1) findViewById(R.id.my_viewpager);
		tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
		// A limit of 2 keeps both tabs' fragments alive off-screen, so switching tabs does not
		// recreate their views.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(tabAdapter);
		tabStrip.setViewPager(viewPager, false);
	}

	/** 加载Fragments */
	public void initFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		// Index 0 gives the ongoing-PK fragment and 1 the finished one; a third title would get a
		// null fragment from createFragment's default branch.
		for (int i = 0; i < titles.length; i++) {
			fragments.add(createFragment(i));
		}
		setFragments(fragments);
	}

	protected void setFragments(List<Fragment> fragments) {
		tabAdapter.setFragments(fragments);
		// The strip reads page titles from the adapter, so it is refreshed after the fragment list
		// changes.
		tabStrip.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
	}

	/** 根据坐标，创建不同Fragment对象 */
	private Fragment createFragment(int index) {
		Fragment fragment = null;
		switch (index) {
		case 0:
			// Fragments are created once and cached, so calling initFragments again reuses the
			// same instances built with the same userId.
			if (ingFragment == null) {
				ingFragment = UserPKIngFragment.newInstance(userId);
			}
			fragment = ingFragment;
			break;
		case 1:
			if (finishFragment == null) {
				finishFragment = UserPKFinishFragment.newInstance(userId);
			}
			fragment = finishFragment;
			break;
		default:
			break;
		}
		return fragment;
	}


	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	protected TransitionMode getOverridePendingTransitionMode() {
		return TransitionMode.RIGHT;
	}

	protected class TabPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		private TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Replaces the adapter's own list with the given fragments and then tells the pager the
		 * page set changed.
		 */
		void setFragments(List<Fragment> fragments) {
			this.fragments.clear();
			this.fragments.addAll(fragments);
			notifyDataSetChanged();
		}

		@Override
		public final Fragment getItem(final int position) {
			// FragmentPagerAdapter calls this only when no fragment is already attached for the
			// position.
			return fragments.get(position);
		}

		@Override
		public final int getCount() {
			return fragments.size();
		}


		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
