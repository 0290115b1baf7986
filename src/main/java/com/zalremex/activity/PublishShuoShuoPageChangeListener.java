/*
 * Page change listener for the image pager. On each page selection it rewrites the indicator text
 * and records the selected page in the activity's currentIndex. Scroll callbacks are ignored.
 */
package com.zalremex.activity;

import android.support.v4.view.ViewPager;

import com.zalremex.R;

class PublishShuoShuoPageChangeListener implements ViewPager.OnPageChangeListener {

	private PublishShuoShuoImagePagerActivity activity;

	public PublishShuoShuoPageChangeListener(
			PublishShuoShuoImagePagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int pos) {
		// Pages are shown counting from 1: selecting page 0 of 5 formats viewpager_indicator with
		// 1 and 5.
		CharSequence text = activity.getString(
				R.string.viewpager_indicator,
				pos + 1,
				activity.viewPager.getAdapter()
						.getCount());
		activity.indicatorText.setText(text);
		// The delete confirmation reads this index, so it must track the visible page.
		activity.currentIndex = pos;
	}

}
