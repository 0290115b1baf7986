/*
 * Pauses image loading while the list scrolls or flings and resumes it once scrolling goes idle,
 * so pending loads wait until the list is still; per-item scroll positions are ignored.
 */
package com.zalremex.chooseimage;

import android.widget.AbsListView;

class PhotoScrollListener implements
		AbsListView.OnScrollListener {
	final PhotoFragment fragment;

	PhotoScrollListener(PhotoFragment fragment) {
		this.fragment = fragment;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			ImageLoaderHelper.resumeLoading();
		} else {
			ImageLoaderHelper.pauseLoading();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
