/*
 * Applies a picture load to ZalreMexFragment for any result code: the dialog closes only while the
 * activity is still live, the refresh ends and the new pictures go to the top.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class ZalreMexLoadCallback extends NoOpConsumer<ResultCode> {
    final ZalreMexFragment owner;
    ZalreMexLoadCallback(ZalreMexFragment fragment){owner = fragment;}

    @Override
    public void onResult(ResultCode rc) {
        if(owner.loadingDialog != null && owner.getActivity() != null &&
                !owner.getActivity().isFinishing())
            owner.loadingDialog.dismiss();
        owner.refreshLayout.refreshComplete();
        // Index 0 puts the loaded pictures before the ones already shown.
        owner.pictures.addAll(0, owner.pictureList.getPictureList());
        owner.pictureAdapter.notifyDataSetChanged();
    }
}
