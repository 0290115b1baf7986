/*
 * Hosts two tab pages in a view pager with a styled tab strip, and routes an image picked from the
 * gallery or taken with the camera to whichever page is showing. onCreateView inflates the layout
 * once and reuses it afterwards. initViews wires pager, adapter and strip, then loadTabFragments
 * fills the adapter through getFragment, which creates each page fragment on first use and keeps
 * it in a field. onActivityResult finds the image path and hands it to sendImageToFragment, which
 * picks the target page from the pager's current item, so both page fragments must already exist
 * by then.
 */
package com.zalremex.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;
import com.zalremex.fragments.YanZhiFaceFragment;
import com.zalremex.utils.ToastUtil;
import com.zalremex.view.ChildViewPager1;
import com.zalremex.view.scorlltab.PagerSlidingTabStrip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FindFaceFragment extends BaseFragment{
	protected ChildViewPager1 viewPager;
	/**
	 * The length of this array sets how many pages loadTabFragments asks getFragment for, and
	 * getPageTitle indexes it by position. getFragment only knows positions 0 and 1, so a third
	 * title would add a null page.
	 */
	private String[] tabTitles = {"脸缘","明星脸"};
	private PagerSlidingTabStrip tabStrip;
	private TabPagerAdapter pagerAdapter;
	/**
	 * Cached page for position 0; refreshFaceFragment and sendImageToFragment call this same
	 * instance, so it must be the one the adapter holds.
	 */
	private YanZhiFaceFragment yanZhiFaceFragment;//缘脸
	private StartFaceFragment startFaceFragment;
	
	private View rootView;
	private DisplayMetrics screenMetrics;	
	/**
	 * Set from the "cameraPath" extra of the last camera result (request 1).
	 */
	private String cameraPath="";
	public static FindFaceFragment newInstance(){
		FindFaceFragment fragment = new FindFaceFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// On a later call the view already exists and keeps its pages. It is detached from its old
		// parent first, because a view with a parent cannot be added to another one.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// screenMetrics must be set before initViews, because styleTabStrip passes it to
			// applyDimension.
			rootView = inflater.inflate(R.layout.fragment_find_face, null);
			screenMetrics = getResources().getDisplayMetrics();//取得屏的属性 
			initViews(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	private void initViews(View view) {
		this.tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		this.viewPager = (ChildViewPager1) view.findViewById(R.id.my_viewpager);
		this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		// A limit of 2 keeps both pages alive while the user switches between the two tabs.
		this.viewPager.setOffscreenPageLimit(2);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.tabStrip.setViewPager(this.viewPager, false);
		styleTabStrip(this.tabStrip);
		loadTabFragments();
	}

	public void loadTabFragments(){
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0;i<tabTitles.length;i++){
			fragments.add(getFragment(i));
		}
		setFragments(fragments);
	}
  
	protected void setFragments(List<Fragment> fragments){
		this.pagerAdapter.replaceFragments(fragments);
		// The strip only rebuilds its tabs when told to, after the adapter has new contents; the
		// pager then returns to the first page.
		this.tabStrip.notifyDataSetChanged();
		this.viewPager.setCurrentItem(0);
	}
	
	/**
	 * Returns the cached fragment for the position, creating it on first request, so repeated
	 * loads reuse the same instances; any other position gives null.
	 */
	private Fragment getFragment(int position){
		BaseFragment fragment;
		switch (position){
		case 0: 
			if (yanZhiFaceFragment == null)
				yanZhiFaceFragment = YanZhiFaceFragment.newInstance();
			fragment=yanZhiFaceFragment;
			break;
		case 1:
			if (startFaceFragment == null)
				startFaceFragment = StartFaceFragment.newInstance();
			fragment=startFaceFragment;
			break;
		default: 
			fragment = null;
			break;
		}
		return fragment;
	}
	
	/**
    * 根据传入的参数设置tab的一些属性
    * 
    * @param tabs
    */
	public void styleTabStrip(PagerSlidingTabStrip tabs) {
		tabs.setShouldExpand(true);    // 设置Tab是自动填充满屏幕的
		tabs.setDividerColor(Color.TRANSPARENT);//设置Tab间竖线的颜色
		// getDimension already converts the resource to pixels and COMPLEX_UNIT_PX returns the
		// value unchanged, so the metrics do not scale it; the cast then truncates, e.g. 2.7
		// becomes 2. The same applies to the two values below.
		int tabBottomLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_line_height), screenMetrics);
        tabs.setUnderlineHeight(tabBottomLineHeight); // 设置Tab底部线的高度
        int tabIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_indicato_height), screenMetrics);
        tabs.setIndicatorHeight(tabIndicatorHeight); // 设置Tab Indicator的高度
        int tabFontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_font_size), screenMetrics);
        tabs.setTextSize(tabFontSize);         // 设置Tab标题文字的大小
        tabs.setIndicatorColor(getResources().getColor(R.color.titleBarBackGround));  // 设置Tab Indicator的颜色   titleBarBackGround
        tabs.setSelectedTextColor(getResources().getColor(R.color.titleBarBackGround)); // 设置选中Tab文字的颜色
        tabs.setTabBackground(0);           // 取消点击Tab时的背景色
	}
	
	/**
	 * Needs yanZhiFaceFragment to exist, so it must come after initViews has run; before that the
	 * field is null.
	 */
	public void refreshFaceFragment(int index){
		yanZhiFaceFragment.setPageIndex(index);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is a gallery pick. The file path is read from
		// the "_data" column, and only when the cursor has at least one row.
		if (requestCode == 0) {
			if (resultCode != Activity.RESULT_OK)
				return;
			Uri selectedImage = data.getData();
			String[] filePathColumn = { "_data" };
			// The activity manages this cursor's lifecycle. getColumnIndexOrThrow throws if the
			// "_data" column is missing from the result.
			Cursor cursor = getActivity().managedQuery(selectedImage,
					filePathColumn, null, null, null);
			if (cursor != null) {
				int column_index = cursor
						.getColumnIndexOrThrow("_data");
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					String path = cursor.getString(column_index);
					sendImageToFragment(path);
				}
			}
		} else if (requestCode == 1) {
			if (resultCode != Activity.RESULT_OK)
				return;
			// Request 1 is the camera. A missing intent, or a path whose file does not exist, ends
			// in a toast instead of a search.
			if (data == null) {
				ToastUtil.showToast("拍照失败,请重新拍照");
			} else {
				cameraPath = data.getStringExtra("cameraPath");
				File file = new File(cameraPath);
				if (!file.exists()) {
					ToastUtil.showToast("拍照失败,请重新拍照");
				} else {
					sendImageToFragment(cameraPath);
				}
			}
		}
	}
	
	private void sendImageToFragment(String path){
		// Current item 0 sends the path to startSearch on the first page; any other item sends it
		// to onPictureSelected on the second.
		if (viewPager.getCurrentItem() ==0)
			yanZhiFaceFragment.startSearch(path);
		else
			startFaceFragment.onPictureSelected(path);
	}
	
	/**
	 * Serves pages from a list that is replaced as a whole. Titles come from tabTitles by the same
	 * position, so the list and the array must have the same length.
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
    	  // Clearing before adding makes the list match the new set exactly; notifyDataSetChanged
    	  // then makes the pager read getCount again.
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
        return FindFaceFragment.this.tabTitles[position];
      }
    }

}
