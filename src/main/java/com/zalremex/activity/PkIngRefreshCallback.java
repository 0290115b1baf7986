/*
 * Applies a refresh result to PKIngFrament: itemCount goes back to 10 and the refresh and dialog
 * end for any code; on NONE the list is replaced by the new page.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PkIngRefreshCallback  extends NoOpConsumer<ResultCode> {
    final PKIngFrament owner;
    PkIngRefreshCallback(PKIngFrament fragment){owner = fragment;}
    @Override
    public void onResult(ResultCode rc) {
        // 10 is at least 9, so PkIngRefreshListener allows load-more again.
        owner.itemCount = 10;
        owner.refreshLayout.refreshComplete();
        if(owner.loadingDialog != null)
            owner.loadingDialog.dismiss();
        if(rc == ResultCode.NONE) {
            owner.dataList.clear();
            owner.dataList.addAll(0, owner.pkList.getMlists());
            owner.adapter.setData(owner.dataList);
        }
    }
}
