/*
 * Handles the result of a follow request on the user info screen: the dialog is always dismissed,
 * and only a NONE result marks the user as followed and switches the button to its unfollow label.
 */
package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;

final class FollowCallback extends NoOpConsumer<ResultCode> {
    final UserInfo1Activity activity;

    FollowCallback(UserInfo1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ResultCode resultCode) {
        activity.dismissDialog();
        if (resultCode == ResultCode.NONE) {
            ToastUtil.showToast("关注成功");
            activity.user.setGuanZhu(true);
            activity.addGuanzhuButton.setText("取消关注");
        }
    }
}
