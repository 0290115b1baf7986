/*
 * Meets XRecyclerView's loading listener for GirlFragment with empty methods, so neither refresh
 * nor load-more in that list starts any work.
 */
package com.zalremex.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class GirlRefreshListener implements XRecyclerView.LoadingListener {
    final GirlFragment fragment;

    GirlRefreshListener(GirlFragment girlFragment) {
        this.fragment = girlFragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
}
