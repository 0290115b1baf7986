package com.zalremex.activity;

import android.view.View;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PkZhanJiLoadCallback  extends NoOpConsumer<ResultCode>{

    final PKZhanJiActivity owner;
    PkZhanJiLoadCallback(PKZhanJiActivity activity){owner = activity;}

    @Override
    public void onResult(ResultCode rc) {
        // Cleared on every result, so the scroll listener pages again after a failure.
        owner.isLoadingMore = false;
        owner.footLayout.setVisibility(View.INVISIBLE);
        if(rc == ResultCode.NONE) {
            owner.pkDataList.addAll(owner.pkList.getMlists());
            owner.adapter.notifyDataSetChanged();

        }
    }

}
