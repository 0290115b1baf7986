/*
 * Handles load-more for XiuFragment by raising the page counter first and then loading that page
 * with the current sort order; XiuListLoadCallback steps the counter back if the load fails, and
 * onRefresh is empty.
 */
package com.zalremex.fragments;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class XiuLoadMoreListener implements XRecyclerView.LoadingListener {

    final XiuFragment fragment;

    XiuLoadMoreListener(XiuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        fragment.page += 1;
        fragment.loadPage(fragment.page, fragment.sortOrder);
    }
}
