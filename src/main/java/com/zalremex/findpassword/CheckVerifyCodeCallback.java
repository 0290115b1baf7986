package com.zalremex.findpassword;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

/**
 * Closes the progress dialog if one exists. Only ResultCode.NONE advances to the next step; any
 * other result just closes the dialog.
 */
class CheckVerifyCodeCallback extends NoOpConsumer<ResultCode> {
    final FindPasswordCheckVerifyCode activity;

    CheckVerifyCodeCallback(FindPasswordCheckVerifyCode activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultCode result) {
        if (this.activity.activity.progressDialog != null) {
            this.activity.activity.progressDialog.dismiss();
        }
        if (result == ResultCode.NONE)
            this.activity.listener.onDone();
    }
}
