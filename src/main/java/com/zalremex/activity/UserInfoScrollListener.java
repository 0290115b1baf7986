package com.zalremex.activity;

import android.widget.AbsListView;

import com.zalremex.utils.ImageLoaderUtil;

final class UserInfoScrollListener implements AbsListView.OnScrollListener {
    final UserInfoYanZhiFragment fragment;

    UserInfoScrollListener(UserInfoYanZhiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When idle, image loading resumes and the list redraws. Any scrolling pauses loading.
        if (scrollState == SCROLL_STATE_IDLE) {
            ImageLoaderUtil.resumeLoader();
            fragment.adapter.notifyDataSetChanged();
            // More pictures load only when idle at the last row, no load is running, and
            // lastPageSize is at least 20.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !fragment.loadingMore && fragment.lastPageSize >= 20) {
                fragment.loadMorePictures();
            }
        } else {
            ImageLoaderUtil.pauseLoader();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
