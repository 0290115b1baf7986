package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;

final class PromptDeleteCallback extends NoOpConsumer<ResultCode> {
    final TiaoZhanPromptActivity activity;

    PromptDeleteCallback(TiaoZhanPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ResultCode resultCode) {
        activity.dismissDialog();
        if (resultCode == ResultCode.NONE) {
            ToastUtil.showToast("快去PK大厅查看吧");
            // On success, the message is removed from conversation by its id before the activity
            // closes.
            activity.conversation.removeMessage(activity.message.getMsgId());
            activity.finishThisActivity();
        }
    }
}
