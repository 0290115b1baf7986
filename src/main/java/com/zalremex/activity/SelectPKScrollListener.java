/*
 * Scroll listener that calls loadMore when a scroll state change finds the last item visible, no
 * load is running, and the last loaded page held at least 9 pictures.
 */
package com.zalremex.activity;

import android.widget.AbsListView;

class SelectPKScrollListener implements AbsListView.OnScrollListener {

	private SelectPKPictureActivity activity;

	public SelectPKScrollListener(SelectPKPictureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		if (view.getLastVisiblePosition() == view
				.getCount() - 1) {
			// pageSize comes from the last page SelectPKPageCallback received: 9 allows another
			// request, while 6 means the end was reached.
			if (!activity.loading && activity.pageSize >= 9) {
				activity.loadMore();
			}
		}
	}
	@Override
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

}
