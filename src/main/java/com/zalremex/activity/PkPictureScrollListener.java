/*
 * Requests the next page of PK pictures when the scroll state changes while the last item is
 * visible, no load is running, and the previous page held at least 9 pictures.
 */
package com.zalremex.activity;

import android.widget.AbsListView;

final class PkPictureScrollListener implements AbsListView.OnScrollListener {
    final TiaoZhanPKSelectPictureActivity activity;

    PkPictureScrollListener(TiaoZhanPKSelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.loading && activity.pageSize >= 9) {
            activity.loadMorePictures();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
