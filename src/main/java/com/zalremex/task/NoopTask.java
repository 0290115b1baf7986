/*
 * Does no background work and always returns NONE, so the base class shows no toast and only the
 * callback runs.
 */
package com.zalremex.task;

import com.zalremex.model.ResultCode;

public class NoopTask extends CallbackAsyncTask<Integer, Integer, ResultCode> {

    private String tag = "";

    public NoopTask(String tag) {
        this.tag = tag;
    }

    @Override
    protected ResultCode doInBackground(Integer... params) {
        // do nothing
        return ResultCode.NONE;
    }
}
