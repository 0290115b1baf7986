/*
 * Touch listener on SelfInfoActivity's scroll view that asks the activity for the next page of
 * pictures.
 */
package com.zalremex.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * On the pictures page, lifting the finger at the bottom of the scroll view loads the next page.
 */
class ScrollTouchListener implements View.OnTouchListener {
	final SelfInfoActivity activity;

	ScrollTouchListener(SelfInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Fires on finger lift only while flipper child 1 shows and scrollY plus height reaches
		// the content height; e.g. 1200 + 800 >= 2000 loads.
		if (event.getAction() == MotionEvent.ACTION_UP && activity.viewFlipper.getDisplayedChild() == 1
				&& v.getScrollY() + v.getHeight() >= activity.scrollView.getChildAt(0).getMeasuredHeight()) {
			activity.loadPictures();
		}
		// Returns false so the scroll view still handles the touch and keeps scrolling.
		return false;
	}
}
