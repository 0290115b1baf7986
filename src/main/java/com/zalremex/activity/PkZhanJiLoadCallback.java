package com.zalremex.activity;

import android.view.View;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PkZhanJiLoadCallback  extends NoOpConsumer<ResultCode>{

    final PKZhanJiActivity owner;
    PkZhanJiLoadCallback(PKZhanJiActivity a){owner = a;}

    @Override
    public void onResult(ResultCode rc) {
        if(rc == ResultCode.NONE) {
            owner.pkDataList.addAll(owner.pkList.getMlists());
            owner.adapter.notifyDataSetChanged();
            // Cleared only on NONE. After any other code it stays true and the scroll listener
            // stops paging.
            owner.isLoadingMore = false;
            owner.footLayout.setVisibility(View.INVISIBLE);

        }
    }

}
