/*
 * Calls getXiuYiXiuList with the page and user id fixed at construction on the first given list,
 * returning its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.XiuYiXiuList;
import com.zalremex.model.ResultCode;

public class XiuListTask extends CallbackAsyncTask<XiuYiXiuList, Integer, ResultCode> {
    private int page;
    private int userId;

    public XiuListTask(int page, int userId) {
        this.page = page;
        this.userId = userId;
    }

    @Override
    protected ResultCode doInBackground(XiuYiXiuList... params) {
        return params[0].getXiuYiXiuList(page, userId);
    }
}
