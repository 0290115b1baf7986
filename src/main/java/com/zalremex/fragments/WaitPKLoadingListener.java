/*
 * Starts a load-more only when the last page filled at least 9 items, using the pageSize that
 * WaitPKLoadCallback and WaitPKRefreshCallback keep on the fragment.
 */
package com.zalremex.fragments;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class WaitPKLoadingListener implements XRecyclerView.LoadingListener{
    final WaitPKFragment fragment;

    WaitPKLoadingListener(WaitPKFragment frag) {
        this.fragment = frag;
    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // After any refresh pageSize is 10, so the first load-more after a refresh is always
        // allowed.
        if (fragment.pageSize >= 9) {
            fragment.loadMore();
        }
    }
}
