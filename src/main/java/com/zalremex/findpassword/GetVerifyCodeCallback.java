package com.zalremex.findpassword;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class GetVerifyCodeCallback extends NoOpConsumer<ResultCode> {
    final FindPasswordGetVerifyCode fragment;
    final String phone;

    GetVerifyCodeCallback(FindPasswordGetVerifyCode fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onResult(ResultCode result) {
        // Dismissed without a null check, so the dialog must exist before the request starts. On
        // success the step listener runs before the activity gets the phone.
        this.fragment.progressDialog.dismiss();
        if (result == ResultCode.NONE) {
            this.fragment.listener.onDone();
            this.fragment.activity.onVerifyCodeSent(this.phone);
        }
    }
}
