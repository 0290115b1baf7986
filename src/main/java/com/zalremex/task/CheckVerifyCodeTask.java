/*
 * Checks the code given to the constructor by calling checkVerifyCode on the User passed to
 * executeTask, in the background, and returns that call's ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.User;
import com.zalremex.model.ResultCode;

public class CheckVerifyCodeTask extends CallbackAsyncTask<User, Integer, ResultCode> {

    private String verifyCode = "";
    private User user;

    public CheckVerifyCodeTask(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    protected ResultCode doInBackground(User... params) {
        user = params[0];
        return user.checkVerifyCode(verifyCode);
    }
}
