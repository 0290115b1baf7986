/*
 * Stops the shared image loader while MyBottleBaseFragment's RecyclerView scrolls and starts it
 * again once the list is idle, so images are not fetched for rows that only pass by.
 */
package com.zalremex.activity;

import android.support.v7.widget.RecyclerView;

import com.zalremex.utils.ImageLoaderUtil;

class MyBottleScrollListener extends RecyclerView.OnScrollListener {
    final MyBottleBaseFragment fragment;

    MyBottleScrollListener(MyBottleBaseFragment myBottleBaseFragment) {
        this.fragment = myBottleBaseFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Every state other than idle, dragging and settling alike, pauses loading, so a fling
        // keeps it paused until the list stops.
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
