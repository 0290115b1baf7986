/*
 * Handles the result of loading a user's profile. The loading dialog is dismissed if present, and
 * on NONE the loaded user goes to the page listener, if one is set, and its fields fill the
 * fragment's info view.
 */
package com.zalremex.activity;

import com.zalremex.data.User;
import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;

final class UserInfoLoadCallback extends NoOpConsumer<ResultCode> {
    final UserInfoFragment fragment;

    UserInfoLoadCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ResultCode resultCode) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        if (resultCode == ResultCode.NONE) {
            User result = fragment.userInfo.getUser();
            // A NONE result without a user counts as a failure and shows a load-failed toast;
            // non-NONE results show nothing.
            if (result != null) {
                if (fragment.pageListener != null) {
                    fragment.pageListener.onUserSelected(result);
                }
                fragment.updateInfo(result.getUser_address(), result.getUser_gender(), result.getUser_birthday(), result.getGuanzhu_count(), result.getMy_guanzhu_count(), result.getReceive_flower_count());
            } else {
                ToastUtil.showToast("加载失败");
            }
        }
    }
}
