/*
 * Handles the result of sending a verify code. It always dismisses the step's dialog. When the
 * code is NONE, it advances the flow and then passes the phone number to the activity. Any other
 * code only closes the dialog.
 */
package com.zalremex.findpassword;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class GetVerifyCodeCallback extends NoOpConsumer<ResultCode> {
    final FindPasswordGetVerifyCode step;
    final String phone;

    GetVerifyCodeCallback(FindPasswordGetVerifyCode step, String phone) {
        this.step = step;
        this.phone = phone;
    }

    @Override
    public void onResult(ResultCode result) {
        this.step.progressDialog.dismiss();
        if (result == ResultCode.NONE) {
            this.step.listener.onDone();
            this.step.activity.onVerifyCodeSent(this.phone);
        }
    }
}
