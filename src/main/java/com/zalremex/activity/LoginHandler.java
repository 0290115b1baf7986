/*
 * Turns the message codes from login work into UI steps on the looper of the thread that created
 * it. Code 1 opens MainActivity, -1, -2 and -3 show error toasts, 4 shows the dialog and 5
 * dismisses it.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalremex.utils.ToastUtil;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message first closes any open loading dialog; a code not listed below does nothing
        // more.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                activity.startActivity(new Intent(activity, MainActivity.class));
                // Finishing removes the login screen from the back stack, so pressing Back in
                // MainActivity does not return to it.
                activity.finish();
                break;
            case -1:
                ToastUtil.showToast("手机号不存在", Toast.LENGTH_SHORT);
                break;
            case -2:
                ToastUtil.showToast("密码错误", Toast.LENGTH_SHORT);
                break;
            case -3:
                ToastUtil.showToast("登录失败", Toast.LENGTH_SHORT);
                break;
            case 2:
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                break;
            case 4:
                activity.showDialog();
                break;
            case 5:
                activity.dismissDialog();
                break;
        }
    }
}
