/*
 * Ends a bottle throw: the loading view is hidden for any result code, and a confirmation toast is
 * shown only when the code is NONE.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.ToastUtil;

class PiaoLiuThrowCallback extends NoOpConsumer<ResultCode> {
    final PiaoLiuFragment owner;
    PiaoLiuThrowCallback(PiaoLiuFragment fragment){owner = fragment;}
    @Override
    public void onResult(ResultCode resultCode) {
        owner.hideLoading();
        if(resultCode == ResultCode.NONE){
            ToastUtil.showToast("瓶子已经扔出去了！请等待回应。");
        }
    }
}
