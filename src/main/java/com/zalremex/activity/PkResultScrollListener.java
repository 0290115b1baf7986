/*
 * Holds image loading while the PK result list moves and resumes it when the list comes to rest.
 */
package com.zalremex.activity;

import android.support.v7.widget.RecyclerView;

import com.zalremex.utils.ImageLoaderUtil;

class PkResultScrollListener extends RecyclerView.OnScrollListener {
    final PKResultFragment owner;
    PkResultScrollListener(PKResultFragment fragment){owner = fragment;}
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            // IDLE is the only state that resumes; every other state pauses, so a fling keeps
            // loading paused until it settles.
            case RecyclerView.SCROLL_STATE_IDLE:
                ImageLoaderUtil.resumeLoader();
                break;
            default:
                ImageLoaderUtil.pauseLoader();
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Adds nothing beyond the parent call.
        super.onScrolled(recyclerView, dx, dy);
    }
}
