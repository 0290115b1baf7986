package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class FinishedFragmentLoadCallback extends NoOpConsumer<ResultCode> {
    final PKFinishedFramgent owner;
    FinishedFragmentLoadCallback(PKFinishedFramgent f){owner =f;}
    @Override
    public void onResult(ResultCode resultCode) {
        // pageNumber is reset to 10 for every result code, before the list is touched.
        owner.pageNumber = 10;
        owner.refreshLayout.c();
        if(owner.loadingDialog != null)
            owner.loadingDialog.dismiss();
        // Only a NONE result replaces the rows; other codes keep the old list.
        if(resultCode == ResultCode.NONE){
            owner.dataList.clear();
            owner.dataList.addAll(0, owner.pkData.getMlists());
            owner.adapter.updateData(owner.dataList);
        }
    }
}
