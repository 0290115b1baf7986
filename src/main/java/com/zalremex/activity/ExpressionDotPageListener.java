/*
 * Keeps the page indicator dots of the expression ViewPager in step with the selected page by
 * changing each dot's background when a page is chosen.
 */
package com.zalremex.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalremex.R;

/**
 * 表情小圆点设置
 * 
 */
class ExpressionDotPageListener implements ViewPager.OnPageChangeListener {

	final ChatActivity activity;

	ExpressionDotPageListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 先归位再选中
		for (View view : activity.dots) {
			// Every dot is reset first, so the dot of the page that was selected before does not
			// stay highlighted.
			view.setBackgroundResource(R.drawable.viewpager_normal_circle);
		}
		// Assumes one dot per page, so that the page position is a valid index into dots.
		activity.dots.get(position).setBackgroundResource(
				R.drawable.viewpager_select_circle);
	}
}
