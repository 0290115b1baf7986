/*
 * Handles the result of starting a picture chat: the fragment's loading view is hidden in every
 * case, and only a NONE result shows the success toast.
 */
package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;

final class TuLiaoSendCallback extends NoOpConsumer<ResultCode> {
    final TuLiaoFargment fragment;

    TuLiaoSendCallback(TuLiaoFargment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ResultCode resultCode) {
        fragment.hideLoading();
        if (resultCode == ResultCode.NONE) {
            ToastUtil.showToast("图聊发起成功,请等待回应。");
        }
    }
}
