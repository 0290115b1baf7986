package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;

final class PromptOperationCallback extends NoOpConsumer<ResultCode> {
    final TiaoZhanPromptActivity activity;

    PromptOperationCallback(TiaoZhanPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ResultCode resultCode) {
        activity.dismissDialog();
        if (resultCode == ResultCode.NONE) {
            ToastUtil.showToast("操作成功");
            // On success, the message is removed from conversation by its id before the activity
            // closes.
            activity.conversation.removeMessage(activity.message.getMsgId());
            activity.finishThisActivity();
        }
    }
}
