/*
 * Handles the result of a flower send request by dismissing the activity's dialog; the result code
 * leads to no further action here.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

final class SendFlowerDismissCallback extends NoOpConsumer<ResultCode> {
    final SendFlowerActivity activity;

    SendFlowerDismissCallback(SendFlowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ResultCode resultCode) {
        activity.dismissDialog();
        if (resultCode != ResultCode.NONE) {
        }
    }
}
