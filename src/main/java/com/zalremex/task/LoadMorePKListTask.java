/*
 * Calls loadMorePKList on the PKList passed to executeTask off the main thread and returns its
 * ResultCode for toast and callback.
 */
package com.zalremex.task;

import com.zalremex.data.PKList;
import com.zalremex.model.ResultCode;

public class LoadMorePKListTask extends CallbackAsyncTask<PKList, Integer, ResultCode> {
    /*
     * PK列表
	 */
    private PKList pkList;

    @Override
    protected ResultCode doInBackground(PKList... objects) {
        pkList = objects[0];
        return pkList.loadMorePKList();
    }
}
