/*
 * Pauses the shared image loader while YanZhiXiuFragment's list is dragged or flung and resumes it
 * when scrolling stops; onScrolled only passes through to the superclass.
 */
package com.zalremex.fragments;

import android.support.v7.widget.RecyclerView;

import com.zalremex.utils.ImageLoaderUtil;

class PictureScrollListener extends RecyclerView.OnScrollListener {

    final YanZhiXiuFragment fragment;

    PictureScrollListener(YanZhiXiuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Images load only while the list is at rest and pause during any drag or fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Resuming on idle lets the loader fetch images for the rows now at rest.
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
