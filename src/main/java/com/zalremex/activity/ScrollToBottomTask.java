/*
 * Runnable that scrolls SelfInfoActivity's scrollView to the bottom; it reads the field only when
 * run, so the view must exist by then.
 */
package com.zalremex.activity;

import android.widget.ScrollView;

/**
 * Scrolls the old profile screen down to the loading footer.
 */
class ScrollToBottomTask implements Runnable {
	final SelfInfoActivity activity;

	ScrollToBottomTask(SelfInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
