/*
 * Pauses the shared image loader while the PK list is moving and resumes it once the list stops,
 * so images are fetched only when the list is still.
 */
package com.zalremex.activity;

import android.support.v7.widget.RecyclerView;

import com.zalremex.utils.ImageLoaderUtil;

class UserPkScrollListener extends RecyclerView.OnScrollListener {
    final UserPkBaseFragment owner;

    UserPkScrollListener(UserPkBaseFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // SCROLL_STATE_IDLE resumes loading; the dragging and settling states both pause it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {//静止时恢复loader
            ImageLoaderUtil.resumeLoader();
        } else {
            ImageLoaderUtil.pauseLoader();//暂停loader
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }
}
