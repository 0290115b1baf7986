/*
 * Receives the chat library's logout outcome for MainActivity. Success closes the logout dialog,
 * clears stored user info, marks the app as logged out and opens LoginActivity with isquit set to
 * true. An error closes the dialog and shows a toast.
 */
package com.zalremex.activity;

import android.content.Intent;

import com.zalremex.applation.MyApplation;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;
import com.easemob.EMCallBack;

class MainLogoutCallback implements EMCallBack {
    final MainActivity activity;

    MainLogoutCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess() {
        activity.logoutDialog.dismiss();
        //重置用户信息
        UserUtils.clearUserInfo();
        //设置为一退出标志
        MyApplation.setLoggedIn(false);
        //跳转到登录页面
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("isquit",true));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String message) {
        activity.logoutDialog.dismiss();
        ToastUtil.showToast("退出失败");
    }
}
