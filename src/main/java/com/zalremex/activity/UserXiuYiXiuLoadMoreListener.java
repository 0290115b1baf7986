package com.zalremex.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class UserXiuYiXiuLoadMoreListener implements XRecyclerView.LoadingListener {
    final UserXiuYiXiuActivity owner;

    UserXiuYiXiuLoadMoreListener(UserXiuYiXiuActivity activity) {
        owner = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // pageNo is incremented before the call; a failed request steps it back.
        owner.loadPage(++owner.pageNo);//下载更多信息
    }
}
