/*
 * Loads the next page of praises when the user scrolls to the end of the list, using the
 * activity's shared loading flag, page number and last request.
 */
package com.zalremex.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * ListView滚动监听
 * 
 */
class PraiseListScrollListener implements AbsListView.OnScrollListener {

	final XiuYiXiuPraiseListActivity activity;

	PraiseListScrollListener(XiuYiXiuPraiseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A new page is requested only when the last item is visible, no load is running, and the
		// last response held at least 20 praises. For example, if page 1 returned 20, page 2 is
		// requested; if it returned 7, no more are requested.
		if (view.getLastVisiblePosition() == view.getCount() - 1
				&& !activity.loading
				&& activity.praisesRequest.getPraises().size() >= 20) { // 滑到底部
			activity.footerLayout.setVisibility(View.VISIBLE);
			activity.loading = true;
			// The page is incremented before the call, so the new page number is what gets loaded.
			activity.loadPraises(++activity.page);
		}
	}
}
