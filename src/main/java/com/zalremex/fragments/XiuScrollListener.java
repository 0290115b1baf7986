/*
 * Pauses the shared image loader while XiuFragment's list moves and resumes it once scrolling
 * stops; onScrolled only calls the superclass.
 */
package com.zalremex.fragments;

import android.support.v7.widget.RecyclerView;

import com.zalremex.utils.ImageLoaderUtil;

class XiuScrollListener extends RecyclerView.OnScrollListener {

    final XiuFragment fragment;

    XiuScrollListener(XiuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE; dragging and settling both pause the loader.
        if (newState == 0) {
            ImageLoaderUtil.resumeLoader();
        } else {
            ImageLoaderUtil.pauseLoader();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
