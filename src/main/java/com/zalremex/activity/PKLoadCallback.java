/*
 * Handles a page of finished PK items. It ends the load-more spinner, then on success appends the
 * items, passes the whole list to the adapter, and turns load-more on or off by this page's size.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PKLoadCallback extends NoOpConsumer<ResultCode> {
    final PKFinishedFramgent fragment;

    PKLoadCallback(PKFinishedFramgent pKFinishedFramgent) {
        this.fragment = pKFinishedFramgent;
    }

    @Override
    public void accept(ResultCode resultCode) {
        fragment.recyclerView.loadMoreComplete();

        if (resultCode == ResultCode.NONE) {
            fragment.itemCount = fragment.pkList.getMlists().size();

            fragment.pkItems.addAll(fragment.pkList.getMlists());
            fragment.adapter.setData(fragment.pkItems);
            //判断是否加载完毕
            if (fragment.itemCount < 9) {
                fragment.recyclerView.setLoadingMoreEnabled(false);
            } else {
                fragment.recyclerView.setLoadingMoreEnabled(true);
            }


        }
    }
}
