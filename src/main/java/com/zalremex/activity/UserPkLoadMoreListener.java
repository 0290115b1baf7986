/*
 * Starts the next PK page when the list asks for more, but only once the fragment's pageSize has
 * reached 9. Pull-to-refresh does nothing here.
 */
package com.zalremex.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class UserPkLoadMoreListener implements XRecyclerView.LoadingListener {
    final UserPkBaseFragment owner;

    UserPkLoadMoreListener(UserPkBaseFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The threshold is 9: a pageSize of 8 leaves the load-more request unanswered, and 9 or
        // more calls loadNextPage.
        if (owner.pageSize >= 9) {
            owner.loadNextPage();//加载更多
        }
    }
}
