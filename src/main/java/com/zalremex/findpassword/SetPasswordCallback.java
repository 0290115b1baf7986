package com.zalremex.findpassword;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ToastUtil;

/**
 * Shows a toast on either outcome. Only ResultCode.NONE finishes the hosting activity.
 */
class SetPasswordCallback extends NoOpConsumer<ResultCode> {
    final FindPasswordSetPassword activity;

    SetPasswordCallback(FindPasswordSetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultCode result) {
        if (this.activity.progressDialog != null)
            this.activity.progressDialog.dismiss();
        if (result != ResultCode.NONE) {
            ToastUtil.showToast("\u64cd\u4f5c\u5931\u8d25", 0);
        } else {
            ToastUtil.showToast("\u64cd\u4f5c\u6210\u529f", 0);
            this.activity.activity.finish();
            CommonUtil.doNothingOnContext(this.activity.context);
        }
    }
}
