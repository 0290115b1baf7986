package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;

final class PkPictureListCallback extends NoOpConsumer<ResultCode> {
    final TiaoZhanPKSelectPictureActivity activity;

    PkPictureListCallback(TiaoZhanPKSelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ResultCode resultCode) {
        activity.dismissDialog();
        if (resultCode == ResultCode.NONE) {
            // Results of the first-page load are appended. A list holding only the camera tile after a successful load
            // prompts the user to upload a photo first.
            activity.pictures.addAll(activity.pictureListRequest.getPictureList());
            activity.pictureAdapter.notifyDataSetChanged();
            if (activity.pictures.size() <= 1) {
                ToastUtil.showToast("先上传一张照片再来PK吧");
            }
        }
    }
}
