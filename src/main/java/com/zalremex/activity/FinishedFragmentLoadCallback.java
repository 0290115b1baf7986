/*
 * Applies a refresh result to PKFinishedFramgent: the pull-to-refresh ends and the loading dialog
 * closes for any code, and only on NONE pkItems is replaced by the loaded list and handed to the
 * adapter.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class FinishedFragmentLoadCallback extends NoOpConsumer<ResultCode> {
    final PKFinishedFramgent owner;
    FinishedFragmentLoadCallback(PKFinishedFramgent fragment){owner =fragment;}
    @Override
    public void onResult(ResultCode resultCode) {
        // itemCount is reset to 10 for every result code, before the list is touched.
        owner.itemCount = 10;
        owner.refreshLayout.refreshComplete();
        if(owner.loadingDialog != null)
            owner.loadingDialog.dismiss();
        if(resultCode == ResultCode.NONE){
            // Clearing first leaves only the newest page; a failed result keeps the old items on
            // screen.
            owner.pkItems.clear();
            owner.pkItems.addAll(0, owner.pkList.getMlists());
            owner.adapter.setData(owner.pkItems);
        }
    }
}
