/*
 * Passes the fixed page to getCommentByXiuYiXiuId on the first given comments list off the main
 * thread and returns its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.XiuYiXiuCommentsList;
import com.zalremex.model.ResultCode;

public class XiuYiXiuCommentsTask extends CallbackAsyncTask<XiuYiXiuCommentsList, Integer, ResultCode> {
    private int page;

    public XiuYiXiuCommentsTask(int page) {
        this.page = page;
    }

    @Override
    protected ResultCode doInBackground(XiuYiXiuCommentsList... params) {
        return params[0].getCommentByXiuYiXiuId(page);
    }
}
