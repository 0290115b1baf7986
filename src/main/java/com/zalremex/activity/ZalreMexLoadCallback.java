package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class ZalreMexLoadCallback extends NoOpConsumer<ResultCode> {
    final ZalreMexFragment owner;
    ZalreMexLoadCallback(ZalreMexFragment f){owner = f;}

    @Override
    public void onResult(ResultCode rc) {
        // Skipped when the activity is gone or finishing.
        if(owner.progressDialog2 != null && owner.getActivity() != null &&
                !owner.getActivity().isFinishing())
            owner.progressDialog2.dismiss();
        owner.refreshLayout.refreshComplete();
        // Inserted at the front for every result code.
        owner.pictures.addAll(0, owner.pictureList.getPictureList());
        owner.pictureAdapter.notifyDataSetChanged();
    }
}
