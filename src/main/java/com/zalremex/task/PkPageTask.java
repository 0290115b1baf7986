/*
 * Runs getPKFinishListByUserID with the user id and page fixed at construction on the first given
 * PKList, returning its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.PKList;
import com.zalremex.model.ResultCode;

/**
 * Loads one page of a user's finished PKs (战绩).
 */
public class PkPageTask extends CallbackAsyncTask<PKList, Integer, ResultCode> {
    private int userId;
    private int page;

    public PkPageTask(int userId, int page) {
        this.userId = userId;
        this.page = page;
    }

    @Override
    protected ResultCode doInBackground(PKList... params) {
        return params[0].getPKFinishListByUserID(userId, page);
    }
}
