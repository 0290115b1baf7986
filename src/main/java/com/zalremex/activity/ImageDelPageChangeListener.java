/*
 * Keeps ImageDelPagerActivity's page indicator text and its currentIndex in step with the page the
 * ViewPager selects.
 */
package com.zalremex.activity;

import android.support.v4.view.ViewPager;

import com.zalremex.R;

class ImageDelPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageDelPagerActivity activity;

    ImageDelPageChangeListener(ImageDelPagerActivity imageDelPagerActivity) {
        this.activity = imageDelPagerActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions start at zero, so the indicator shows position + 1. For example, selecting
        // position 2 of 5 pages formats the string with 3 and 5. The confirm listener reports
        // currentIndex later.
        CharSequence text = activity.getString(R.string.viewpager_indicator, position + 1, activity.viewPager.getAdapter().getCount());
        activity.indicatorText.setText(text);
        activity.currentIndex = position;
    }
}
