/*
 * Finishes a load-more for YanZhiXiuFragment, whatever result code arrives. It dismisses any
 * loading dialog, ends the recycler's load-more state, and appends the batch held in pictureList
 * to the end of the shown pictures.
 */
package com.zalremex.fragments;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PictureLoadCallback extends NoOpConsumer<ResultCode> {

    final YanZhiXiuFragment fragment;

    PictureLoadCallback(YanZhiXiuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ResultCode resultCode) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        fragment.recyclerView.loadMoreComplete();
        fragment.pictures.addAll(fragment.pictureList.getPictureList());
        fragment.adapter.setPictures(fragment.pictures);
    }
}
