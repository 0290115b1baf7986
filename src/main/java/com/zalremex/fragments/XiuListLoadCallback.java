package com.zalremex.fragments;

import android.util.Log;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class XiuListLoadCallback extends NoOpConsumer<ResultCode> {

    final XiuFragment fragment;
    final int page;

    XiuListLoadCallback(XiuFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void accept(ResultCode resultCode) {
        fragment.hideLoading();
        fragment.recyclerView.loadMoreComplete();
        if (resultCode == ResultCode.NONE) {
            // A positive page appends the batch at the end; zero or negative inserts it at the
            // front, as a refresh does.
            if (page > 0) {
                fragment.xiuList.addAll(fragment.xiuListData.getXiuyixiulists());
            } else {
                fragment.xiuList.addAll(0, fragment.xiuListData.getXiuyixiulists());
            }
            fragment.adapter.notifyDataSetChanged();
            // A page batch of fewer than 9 items is taken as the last page, so load-more is turned off;
            // a refresh batch holds only the items newer than the top one and leaves load-more as it was.
            if (page > 0 && fragment.xiuListData.getXiuyixiulists().size() < 9) {
                fragment.recyclerView.setLoadingMoreEnabled(false);
                Log.i("page----", page + "false");
            } else if (page > 0) {
                Log.i("page----", page + "true");
                fragment.recyclerView.setLoadingMoreEnabled(true);
            }
        } else if (page > 1) {
            // A failed load-more steps the page counter back, so the next one asks for this page again.
            fragment.page = page - 1;
        }
    }
}
