/*
 * Handles the result of loading the user's own profile. The dialog is closed for every result. On
 * ResultCode.NONE a null user shows a failure toast. Otherwise the user goes to the listener, if
 * one is set, and the follow and flower counts go to updateCounts.
 */
package com.zalremex.activity;

import com.zalremex.data.User;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.ToastUtil;

class UserSelfInfoLoadCallback extends NoOpConsumer<ResultCode> {
    final UserSelfInfoFragment owner;

    UserSelfInfoLoadCallback(UserSelfInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(ResultCode result) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        if (result == ResultCode.NONE) {//获取用户数据
            User user = owner.userInfo.getUser();
            // A NONE result can still carry no user; this branch shows the failure toast and
            // leaves the screen unchanged.
            if (user == null) {//获取用户数据为空时，则显示加载失败
                ToastUtil.showToast("加载失败");
            } else {//否则将获取的用户数据取出并加载到页面
                // 更新用户信息到UI
                if (owner.listener != null) {
                    // The listener is optional, so the counts below are updated even when no
                    // listener is set.
                    owner.listener.onUserSelected(user);
                }
                // The three counts come from the same user object that was checked for null above.
                owner.updateCounts(owner.userInfo.getUser().getGuanzhu_count(), owner
                        .userInfo.getUser().getMy_guanzhu_count(), owner.userInfo
                        .getUser().getReceive_flower_count());
            }

        }
    }
}
