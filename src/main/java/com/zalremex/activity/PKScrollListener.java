package com.zalremex.activity;

import android.support.v7.widget.RecyclerView;

import com.zalremex.utils.ImageLoaderUtil;

/**
 * Pauses the shared image loader while PKFinishedFramgent's RecyclerView moves and resumes it once
 * scrolling is idle, so images are not requested for rows that only pass by.
 */
class PKScrollListener extends RecyclerView.OnScrollListener {
    final PKFinishedFramgent fragment;

    PKScrollListener(PKFinishedFramgent pKFinishedFramgent) {
        this.fragment = pKFinishedFramgent;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Dragging and settling both pause loading, so a fling holds loading off until the list
        // comes to rest.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //恢复加载
            ImageLoaderUtil.resumeLoader();
        } else {
            //暂停加载
            ImageLoaderUtil.pauseLoader();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
