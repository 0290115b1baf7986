/*
 * Runs getUserInfo on the first given UserInfo off the main thread and returns its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.UserInfo;
import com.zalremex.model.ResultCode;

public class UserInfoLoadTask extends CallbackAsyncTask<UserInfo, Integer, ResultCode> {

    @Override
    protected ResultCode doInBackground(UserInfo... params) {
        return params[0].getUserInfo();
    }
}
