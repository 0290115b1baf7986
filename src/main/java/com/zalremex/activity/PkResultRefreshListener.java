/*
 * Meets XRecyclerView's loading listener with two empty methods, so refresh and load-more events
 * on this list do nothing.
 */
package com.zalremex.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class PkResultRefreshListener implements XRecyclerView.LoadingListener {
    final PKResultFragment owner;
    PkResultRefreshListener(PKResultFragment fragment){owner = fragment;}
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
