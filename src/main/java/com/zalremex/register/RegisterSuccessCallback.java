/*
 * Receives the registration task's result for the password step: it closes the step's loading
 * dialog if one is present. On success it shows a toast and finishes the registration activity.
 */
package com.zalremex.register;

import android.widget.Toast;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ToastUtil;

class RegisterSuccessCallback extends NoOpConsumer<ResultCode> {

    final RegisterPasswordStep page;

    RegisterSuccessCallback(RegisterPasswordStep registerPasswordStep) {
        this.page = registerPasswordStep;
    }

    @Override
    public void accept(ResultCode value){
        if(page.loadingDialog != null){
            page.loadingDialog.dismiss();
        }
        if (value == ResultCode.NONE) {
            //成功
            ToastUtil.showToast("注册成功", Toast.LENGTH_SHORT);
            // Finishing the activity ends the whole registration flow.
            page.activity.finish();
            CommonUtil.doNothingOnContext(page.activity);
        }
    }
}
