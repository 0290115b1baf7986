/*
 * Calls updateUserAddress on the User passed to executeTask off the main thread and returns its
 * ResultCode to the base class.
 */
package com.zalremex.task;

import com.zalremex.data.User;
import com.zalremex.model.ResultCode;

public class UpdateUserAddressTask extends CallbackAsyncTask<User, Integer, ResultCode> {

    /*
    * 用户
     */
    private User user;

    @Override
    protected ResultCode doInBackground(User... params) {
        user = params[0];
        return user.updateUserAddress();
    }
}
