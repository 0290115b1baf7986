package com.zalremex.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Both methods have empty bodies, so these events trigger no action.
 */
class BoyFragmentLoadMoreListener implements XRecyclerView.a_2 {
    BoyFragmentLoadMoreListener(BoyFragment fragment) {
        this.fragment = fragment;

    }

    public void a() {
    }

    public void b() {
    }

    final BoyFragment fragment;
}
