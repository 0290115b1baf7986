/*
 * Applies a load-more page to PKIngFrament: the footer stops and isLoading clears for any code,
 * and on NONE the page is appended and further loading switched on or off.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PkIngLoadCallback extends NoOpConsumer<ResultCode> {
    final PKIngFrament owner;
    PkIngLoadCallback(PKIngFrament fragment){owner = fragment;}
    @Override
    public void onResult(ResultCode rc) {
        owner.recyclerView.loadMoreComplete();
        owner.isLoading = false;
        if(rc == ResultCode.NONE) {
            owner.itemCount = owner.pkList.getMlists().size();
            owner.dataList.addAll(owner.pkList.getMlists());
            owner.adapter.setData(owner.dataList);
            // Fewer than 9 items in the page turns load-more off; 9 or more keeps it on. Example:
            // 8 stops, 10 continues.
            if(owner.itemCount <  9)
                owner.recyclerView.setLoadingMoreEnabled(false);
            else
                owner.recyclerView.setLoadingMoreEnabled(true);
        }
    }
}
