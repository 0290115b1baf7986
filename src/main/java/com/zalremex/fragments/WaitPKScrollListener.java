/*
 * Pauses image loading while the list is being dragged or is settling and resumes it once
 * scrolling stops, so images are not decoded mid-scroll.
 */
package com.zalremex.fragments;

import android.support.v7.widget.RecyclerView;

import com.zalremex.utils.ImageLoaderUtil;

class WaitPKScrollListener extends RecyclerView.OnScrollListener{
    final WaitPKFragment fragment;

    WaitPKScrollListener(WaitPKFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Any state other than IDLE (dragging or settling) pauses the loader.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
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
