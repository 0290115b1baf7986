/*
 * Starts the next page load in GetSelfUploadPictureActivity when the scroll state changes while
 * the list's last row is visible.
 */
package com.zalremex.activity;

import android.widget.AbsListView;

class SelfPictureScrollListener implements AbsListView.OnScrollListener {
    final GetSelfUploadPictureActivity activity;

    SelfPictureScrollListener(GetSelfUploadPictureActivity selfUploadPictureActivity) {
        this.activity = selfUploadPictureActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The loading flag blocks overlapping requests, and a pageSize below 9 stops paging. For
        // example, a last page of 7 pictures means no further loads.
        if (view.getLastVisiblePosition() == (view.getCount() - 1) && !activity.loading && activity.pageSize >= 9) {
            activity.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
