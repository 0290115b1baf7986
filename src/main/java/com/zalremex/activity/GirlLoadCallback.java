/*
 * Runs when a picture load finishes, whatever the result code: it ends the loading dialog and the
 * pull-refresh state, then replaces the fragment's pictures with the newly loaded pictureList.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class GirlLoadCallback extends NoOpConsumer<ResultCode> {
    final GirlFragment fragment;

    GirlLoadCallback(GirlFragment girlFragment) {
        this.fragment = girlFragment;
    }

    @Override
    public void accept(ResultCode resultCode) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        fragment.refreshLayout.refreshComplete();
        // Clearing first means the adapter gets only the latest load, not old entries plus new
        // ones.
        fragment.pictures.clear();
        fragment.pictures.addAll(0, fragment.pictureList.getPictureList());//添加到最前面
        fragment.adapter.setPictures(fragment.pictures);
    }
}
