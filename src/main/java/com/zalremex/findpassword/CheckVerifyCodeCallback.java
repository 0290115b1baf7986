/*
 * Handles the result of checking a verify code. It closes the activity's progress dialog if there
 * is one, and advances the step's listener only when the code is ResultCode.NONE. Any other code
 * just leaves the current step showing.
 */
package com.zalremex.findpassword;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class CheckVerifyCodeCallback extends NoOpConsumer<ResultCode> {
    final FindPasswordCheckVerifyCode step;

    CheckVerifyCodeCallback(FindPasswordCheckVerifyCode step) {
        this.step = step;
    }

    @Override
    public void onResult(ResultCode result) {
        if (this.step.activity.progressDialog != null) {
            this.step.activity.progressDialog.dismiss();
        }
        if (result == ResultCode.NONE)
            this.step.listener.onDone();
    }
}
