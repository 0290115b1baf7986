/*
 * Handles a publish result in the ShaiShai fragment: the progress dialog is dismissed if it
 * exists, and only NONE shows the success toast; other codes show nothing.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.ToastUtil;

final class ShaiShaiPublishCallback extends NoOpConsumer<ResultCode> {
    final ShaiShaiFragment fragment;

    ShaiShaiPublishCallback(ShaiShaiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ResultCode resultCode) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        if (resultCode == ResultCode.NONE) {
            ToastUtil.showToast("发布成功");
        }
    }
}
