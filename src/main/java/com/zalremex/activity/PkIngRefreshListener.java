/*
 * Lets XRecyclerView load more only while owner.itemCount is 9 or more; the refresh event does
 * nothing.
 */
package com.zalremex.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class PkIngRefreshListener implements XRecyclerView.LoadingListener {
    final PKIngFrament owner;
    PkIngRefreshListener(PKIngFrament fragment){owner = fragment;}
    @Override
    public void onRefresh() {


    }

    @Override
    public void onLoadMore() {
        if(owner.itemCount >=9)owner.loadMore();
    }
}
