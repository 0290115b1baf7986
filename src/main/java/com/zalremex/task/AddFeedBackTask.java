/*
 * Submits the FeedBack given to executeTask through addFeedBack off the main thread and returns
 * its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.FeedBack;
import com.zalremex.model.ResultCode;

public class AddFeedBackTask extends CallbackAsyncTask<FeedBack, Integer, ResultCode> {
    FeedBack feedBack = null;

    @Override
    protected ResultCode doInBackground(FeedBack... params) {
        feedBack = params[0];
        return feedBack.addFeedBack();
    }
}
