/*
 * Logs in with cellphone and password off the main thread and reports the outcome to
 * LoginActivity's handler as a code. The code is 1 on success after saving login info, -1 for an
 * unknown user, -2 for a wrong password and -3 for any other result.
 */
package com.zalremex.activity;

import com.zalremex.data.User;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.Base64Codec;
import com.zalremex.utils.Sha1Util;

class LoginThread extends Thread {
    final LoginActivity activity;
    final String cellphone;
    final String password;

    LoginThread(LoginActivity loginActivity, String cellphone, String password) {
        this.activity = loginActivity;
        this.cellphone = cellphone;
        this.password = password;
    }

    @Override
    public void run() {
        User user = new User();
        user.setUser_cellphone(cellphone);
        user.setUser_password(password);
        // userLogin runs on this worker thread; all UI work goes through the handler's messages.
        ResultCode resultCode = user.userLogin();
        if (resultCode == ResultCode.NONE) {
            // Both stored values are Base64 of the SHA-1 of the cellphone. They are saved before
            // message 1 is posted, so they exist by the time MainActivity is started.
            activity.saveLoginInfo(Base64Codec.encode(Sha1Util.sha1(cellphone)), Base64Codec.encode(Sha1Util.sha1(cellphone)));

            activity.handler.sendEmptyMessage(1);
        } else if (resultCode == ResultCode.NOT_EXIST_USER) {
            activity.handler.sendEmptyMessage(-1);
        } else if (resultCode == ResultCode.WRONG_PASSWORD) {
            activity.handler.sendEmptyMessage(-2);
        } else {
            activity.handler.sendEmptyMessage(-3);
        }
    }
}
