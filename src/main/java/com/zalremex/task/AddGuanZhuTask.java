/*
 * Calls addGuanZhu with the constructor's userId on the GuanZhu given to executeTask, so the id is
 * fixed per task instance, and returns its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.GuanZhu;
import com.zalremex.model.ResultCode;

public class AddGuanZhuTask extends CallbackAsyncTask<GuanZhu, Integer, ResultCode> {

    /*
    * 关注
     */
    private GuanZhu guanZhu;
    private String userId;

    public AddGuanZhuTask(String userId) {
        this.userId = userId;
    }

    @Override
    protected ResultCode doInBackground(GuanZhu... params) {
        guanZhu = params[0];
        return guanZhu.addGuanZhu(userId);
    }
}
