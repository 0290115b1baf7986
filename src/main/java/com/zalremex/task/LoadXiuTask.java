/*
 * Calls getXiuYiXiuList with the page and time string fixed at construction on the first list
 * passed in, returning its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.XiuYiXiuList;
import com.zalremex.model.ResultCode;

public class LoadXiuTask extends CallbackAsyncTask<XiuYiXiuList, Integer, ResultCode> {
    private int page;
    private String time;

    public LoadXiuTask(int page, String time) {
        this.page = page;
        this.time = time;
    }

    @Override
    protected ResultCode doInBackground(XiuYiXiuList... params) {
        return params[0].getXiuYiXiuList(page, time);
    }
}
