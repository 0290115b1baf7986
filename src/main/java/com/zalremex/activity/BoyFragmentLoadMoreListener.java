/*
 * Receives XRecyclerView pull-to-refresh and load-more events for a BoyFragment list, but both
 * callbacks are empty, so neither gesture triggers any loading here.
 */
package com.zalremex.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class BoyFragmentLoadMoreListener implements XRecyclerView.LoadingListener {
    BoyFragmentLoadMoreListener(BoyFragment fragment) {
        this.fragment = fragment;

    }

    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    final BoyFragment fragment;
}
