/*
 * Pauses the shared image loader while the XiuYiXiu list scrolls and resumes it when scrolling
 * stops, so images load only when the list is still.
 */
package com.zalremex.activity;

import android.support.v7.widget.RecyclerView;

import com.zalremex.utils.ImageLoaderUtil;

class UserXiuYiXiuScrollListener extends RecyclerView.OnScrollListener {
    final UserXiuYiXiuActivity owner;

    UserXiuYiXiuScrollListener(UserXiuYiXiuActivity activity) {
        owner = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only SCROLL_STATE_IDLE resumes loading; dragging and settling both pause it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {//判断xRecyclerView滚动状态，静止时加载图像
            ImageLoaderUtil.resumeLoader();
        } else {
            ImageLoaderUtil.pauseLoader();//暂停加载操作
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
