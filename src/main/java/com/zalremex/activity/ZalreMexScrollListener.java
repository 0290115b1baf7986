/*
 * Pauses image loading during scrolls of ZalreMexFragment's list and, once idle, resumes it,
 * redraws the adapter and asks for more pictures when the last row is visible.
 */
package com.zalremex.activity;

import android.widget.AbsListView;

import com.zalremex.utils.ImageLoaderUtil;

class ZalreMexScrollListener implements AbsListView.OnScrollListener {
    final ZalreMexFragment owner;
    ZalreMexScrollListener(ZalreMexFragment fragment){owner = fragment;}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                ImageLoaderUtil.resumeLoader();
                owner.pictureAdapter.notifyDataSetChanged();
                // Needs the last row visible and isLoadingMore false; the flag is not set here, so
                // stopping repeat requests rests on loadMorePictures.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !owner.isLoadingMore) {
                    owner.loadMorePictures();
                }
                break;
            default:
                ImageLoaderUtil.pauseLoader();
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
