/*
 * Calls xiuYiXiuPraise on the XiuChangPraise passed to executeTask in the background and returns
 * its ResultCode for toast and callback.
 */
package com.zalremex.task;

import com.zalremex.data.XiuChangPraise;
import com.zalremex.model.ResultCode;

public class XiuChangPraiseTask extends CallbackAsyncTask<XiuChangPraise, Integer, ResultCode> {

    private XiuChangPraise xiuChangPraise;

    @Override
    protected ResultCode doInBackground(XiuChangPraise... objects) {
        xiuChangPraise = objects[0];
        return xiuChangPraise.xiuYiXiuPraise();
    }
}
