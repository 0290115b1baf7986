/*
 * Passes the recycler's load-more event to YanZhiXiuFragment.loadMorePictures; the onRefresh hook
 * is empty.
 */
package com.zalremex.fragments;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class PictureLoadMoreListener implements XRecyclerView.LoadingListener {

    final YanZhiXiuFragment fragment;

    PictureLoadMoreListener(YanZhiXiuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        fragment.loadMorePictures();
    }
}
