package com.zalremex.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Loading listener for PKFinishedFramgent's XRecyclerView: refresh does nothing, and load-more
 * calls the fragment's loadMore.
 */
class PKRefreshListener implements XRecyclerView.LoadingListener {
    final PKFinishedFramgent fragment;

    PKRefreshListener(PKFinishedFramgent pKFinishedFramgent) {
        this.fragment = pKFinishedFramgent;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        //执行加载更多操作
        fragment.loadMore();
    }
}
