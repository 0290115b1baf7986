/*
 * Passes the fixed page to getPraiseByXiuYiXiuId on the first given praises list off the main
 * thread and returns its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.XiuYiXiuPraisesList;
import com.zalremex.model.ResultCode;

public class XiuYiXiuPraisesTask extends CallbackAsyncTask<XiuYiXiuPraisesList, Integer, ResultCode> {
    private int page;

    public XiuYiXiuPraisesTask(int page) {
        this.page = page;
    }

    @Override
    protected ResultCode doInBackground(XiuYiXiuPraisesList... params) {
        return params[0].getPraiseByXiuYiXiuId(page);
    }
}
