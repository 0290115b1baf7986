/*
 * Calls publishXiuYiXiu on the XiuChang passed to executeTask in the background and returns its
 * ResultCode to the base class.
 */
package com.zalremex.task;

import com.zalremex.data.XiuChang;
import com.zalremex.model.ResultCode;

public class PublishXiuChangTask extends CallbackAsyncTask<XiuChang, Integer, ResultCode> {

    private XiuChang xiuChang;

    @Override
    protected ResultCode doInBackground(XiuChang... objects) {
        xiuChang = objects[0];
        return xiuChang.publishXiuYiXiu();
    }
}
