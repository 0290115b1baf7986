/*
 * Records the selected page of a ChildViewPager1 on XiuChangFragment as a one-based index and logs
 * it; scroll callbacks are ignored.
 */
package com.zalremex.fragments;

import android.util.Log;

import com.zalremex.view.ChildViewPager1;

class XiuChangPageListener implements ChildViewPager1.PageChangeListener{
	final XiuChangFragment fragment;
	
	XiuChangPageListener(XiuChangFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// Converts to one-based: selecting page 0 stores 1.
		fragment.currentIndex = position +1;
		Log.i("current--------", fragment.currentIndex+"");
	}

	@Override
	public void onPageScrollStateChanged(int state) {}
	
}
