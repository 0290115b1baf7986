/*
 * Handles the result of a login made with a social account. It first posts message 5 to
 * LoginActivity's handler to close the dialog. On failure it shows a toast; on success it stores
 * login info and posts message 1, which opens MainActivity.
 */
package com.zalremex.activity;

import com.zalremex.data.User;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.Base64Codec;
import com.zalremex.utils.Sha1Util;
import com.zalremex.utils.ToastUtil;

class LoginCallback extends NoOpConsumer<ResultCode> {
    final LoginActivity activity;
    final User user;

    LoginCallback(LoginActivity loginActivity, User user) {
        this.activity = loginActivity;
        this.user = user;
    }

    @Override
    public void accept(ResultCode resultCode) {
        activity.handler.sendEmptyMessage(5);//取消懂得那个耗时操作
        if (resultCode != ResultCode.NONE) {
            ToastUtil.showToast("登录失败,请重新登录");
        } else {
            // Both stored values are the same: Base64 of the SHA-1 of the social user id.
            activity.saveLoginInfo(Base64Codec.encode(Sha1Util.sha1(user.getSocial_user_id())), Base64Codec.encode(Sha1Util.sha1(user.getSocial_user_id())));

            activity.handler.sendEmptyMessage(1);
        }
    }
}
