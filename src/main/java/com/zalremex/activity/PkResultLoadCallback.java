/*
 * Reloads the PK result list whatever the result code: the dialog closes, the refresh ends, and
 * results is replaced by resultList's entries before the adapter is updated.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PkResultLoadCallback extends NoOpConsumer<ResultCode> {
    final PKResultFragment owner;
    PkResultLoadCallback(PKResultFragment fragment){owner = fragment;}
    @Override
    public void onResult(ResultCode resultCode) {
        if(owner.loadingDialog != null)
            owner.loadingDialog.dismiss();
        owner.results.clear();
        owner.refreshLayout.refreshComplete();
        owner.results.addAll(0, owner.resultList.getLists());
        owner.adapter.updateData(owner.results);
    }
}
