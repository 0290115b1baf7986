/*
 * Handles the result of setting a new password. It closes the dialog if there is one and shows a
 * short toast whose text depends on the outcome. On success it finishes the activity and then
 * passes the step's context to CommonUtil.doNothingOnContext.
 */
package com.zalremex.findpassword;

import android.widget.Toast;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ToastUtil;

class SetPasswordCallback extends NoOpConsumer<ResultCode> {
    final FindPasswordSetPassword step;

    SetPasswordCallback(FindPasswordSetPassword step) {
        this.step = step;
    }

    @Override
    public void onResult(ResultCode result) {
        if (this.step.progressDialog != null)
            this.step.progressDialog.dismiss();
        // Any code other than NONE, null included, takes the failure branch.
        if (result != ResultCode.NONE) {
            ToastUtil.showToast("\u64cd\u4f5c\u5931\u8d25", Toast.LENGTH_SHORT);
        } else {
            ToastUtil.showToast("\u64cd\u4f5c\u6210\u529f", Toast.LENGTH_SHORT);
            this.step.activity.finish();
            CommonUtil.doNothingOnContext(this.step.context);
        }
    }
}
