/*
 * Refreshes the BoyFragment picture list after a load. It closes any loading dialog, ends the
 * pull-to-refresh indicator, and replaces the shared pictures list with the latest response.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PictureListCallback extends NoOpConsumer<ResultCode> {
    public void accept(ResultCode result) {
        // The dialog may not exist, for example on a pull refresh, so it is checked before being
        // dismissed.
        if(fragment.loadingDialog != null)
            fragment.loadingDialog.dismiss();
        fragment.refreshLayout.refreshComplete();

        // The list is cleared and refilled whatever the result code, so the fragment shows
        // whatever pictureList holds now.
        fragment.pictures.clear();
        fragment.pictures.addAll(0, fragment.pictureList.getPictureList());
        fragment.adapter.setPictures(fragment.pictures);
    }

    PictureListCallback(BoyFragment fragment) {
        this.fragment = fragment;
    }

    final BoyFragment fragment;
}
