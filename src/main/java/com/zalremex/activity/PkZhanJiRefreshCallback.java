package com.zalremex.activity;

import android.view.View;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PkZhanJiRefreshCallback extends NoOpConsumer<ResultCode> {
    final PKZhanJiActivity owner;
    PkZhanJiRefreshCallback(PKZhanJiActivity activity){owner = activity;}

    @Override
    public void onResult(ResultCode rc) {
        // refreshLayout and the dialog are handled for every result code.
        owner.refreshLayout.refreshComplete();
        if(owner.loadingDialog != null)
            owner.loadingDialog.dismiss();
        // Cleared on every result, so the scroll listener pages again after a failure.
        owner.isLoadingMore = false;
        owner.footLayout.setVisibility(View.INVISIBLE);
        if(rc == ResultCode.NONE) {
            // Rows are appended, not replaced.
            owner.pkDataList.addAll(owner.pkList.getMlists());
            owner.adapter.notifyDataSetChanged();

        } else if(owner.page > 1) {
            // The failed page is asked for again on the next scroll to the end.
            owner.page--;
        }
    }
}
