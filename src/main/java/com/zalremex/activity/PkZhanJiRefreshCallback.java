package com.zalremex.activity;

import android.view.View;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PkZhanJiRefreshCallback extends NoOpConsumer<ResultCode> {
    final PKZhanJiActivity owner;
    PkZhanJiRefreshCallback(PKZhanJiActivity a){owner = a;}

    @Override
    public void onResult(ResultCode rc) {
        // refreshLayout and the dialog are handled for every result code.
        owner.refreshLayout.refreshComplete();
        if(owner.loadingDialog != null)
            owner.loadingDialog.dismiss();
        if(rc == ResultCode.NONE) {
            // Rows are appended, not replaced.
            owner.pkDataList.addAll(owner.pkList.getMlists());
            owner.adapter.notifyDataSetChanged();
            owner.isLoadingMore = false;
            owner.footLayout.setVisibility(View.INVISIBLE);

        }
    }
}
