/*
 * Finishes a pull-to-refresh for YanZhiXiuFragment: it closes the header and inserts the fetched
 * batch ahead of the pictures already shown.
 */
package com.zalremex.fragments;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PictureRefreshCallback extends NoOpConsumer<ResultCode> {

    final YanZhiXiuFragment fragment;

    PictureRefreshCallback(YanZhiXiuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ResultCode resultCode) {
        // The dialog is dismissed only while the fragment's activity exists and is not finishing.
        if (fragment.loadingDialog != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.loadingDialog.dismiss();
        }
        fragment.ptrLayout.refreshComplete();
        fragment.pictures.addAll(0, fragment.pictureList.getPictureList());
        fragment.adapter.setPictures(fragment.pictures);
    }
}
