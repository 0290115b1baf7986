/*
 * Pauses the shared image loader while GirlFragment's RecyclerView is moving and resumes it once
 * scrolling stops, so images are not requested for rows that only pass by.
 */
package com.zalremex.activity;

import android.support.v7.widget.RecyclerView;

import com.zalremex.utils.ImageLoaderUtil;

class GirlScrollListener extends RecyclerView.OnScrollListener {
    final GirlFragment fragment;

    GirlScrollListener(GirlFragment girlFragment) {
        this.fragment = girlFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Dragging and settling both count as non-idle, so a fling keeps loading paused until the
        // list fully stops.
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
