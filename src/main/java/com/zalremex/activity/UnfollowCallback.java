/*
 * Handles the result of an unfollow request on the user info screen: the dialog is always
 * dismissed, and only a NONE result marks the user as not followed and restores the follow button
 * label.
 */
package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;

final class UnfollowCallback extends NoOpConsumer<ResultCode> {
    final UserInfo1Activity activity;

    UnfollowCallback(UserInfo1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ResultCode resultCode) {
        activity.dismissDialog();
        if (resultCode == ResultCode.NONE) {
            ToastUtil.showToast("取消关注成功");
            activity.user.setGuanZhu(false);
            activity.addGuanzhuButton.setText("关注");
        }
    }
}
