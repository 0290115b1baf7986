/*
 * Handles a verification-code task result by closing the verify-code page's loading dialog when
 * one exists; unlike VerifyCodeSuccessCallback, it never advances to the next step.
 */
package com.zalremex.register;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class VerifyCodeDismissCallback extends NoOpConsumer<ResultCode> {
    final RegisterCheckVerifyCode verifyCodePage;

    VerifyCodeDismissCallback(RegisterCheckVerifyCode checkVerifyCode) {
        this.verifyCodePage = checkVerifyCode;
    }

    @Override
    public void accept(ResultCode value){

        if(verifyCodePage.loadingDialog != null){
            verifyCodePage.loadingDialog.dismiss();
        }

        if(value != ResultCode.NONE){
        }
    }
}
