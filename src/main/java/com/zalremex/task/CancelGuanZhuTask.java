/*
 * Calls cancleGuanZhu on the GuanZhu given to executeTask in the background and returns its
 * ResultCode to the base class handling.
 */
package com.zalremex.task;

import com.zalremex.data.GuanZhu;
import com.zalremex.model.ResultCode;

public class CancelGuanZhuTask extends CallbackAsyncTask<GuanZhu, Integer, ResultCode> {

    /*
    * 关注
     */
    private GuanZhu guanZhu;

    @Override
    protected ResultCode doInBackground(GuanZhu... params) {
        guanZhu = params[0];
        return guanZhu.cancleGuanZhu();
    }
}
