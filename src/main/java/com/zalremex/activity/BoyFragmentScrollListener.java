/*
 * Ties image loading in a BoyFragment list to the RecyclerView's scroll state, using the shared
 * ImageLoaderUtil switches. Every change of scroll state calls either resume or pause, so image
 * requests are held while the list is moving.
 */
package com.zalremex.activity;

import android.support.v7.widget.RecyclerView;

import com.zalremex.utils.ImageLoaderUtil;

class BoyFragmentScrollListener extends RecyclerView.OnScrollListener {
    BoyFragmentScrollListener(BoyFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Image loading resumes only when scrolling stops and pauses during drags
        // and flings.
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            ImageLoaderUtil.resumeLoader();
        }
        else{
            ImageLoaderUtil.pauseLoader();
        }
    }

    /**
     * Scroll offsets are passed only to the superclass; how far the list moves plays no part in
     * whether images load.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    final BoyFragment fragment;
}
