/*
 * Loading listener for MyBottleBaseFragment's XRecyclerView: refresh does nothing, and load-more
 * calls the fragment's loadMore to fetch the next page.
 */
package com.zalremex.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class MyBottleRefreshListener implements XRecyclerView.LoadingListener {
    final MyBottleBaseFragment fragment;

    MyBottleRefreshListener(MyBottleBaseFragment myBottleBaseFragment) {
        this.fragment = myBottleBaseFragment;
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
