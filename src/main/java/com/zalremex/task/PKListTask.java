/*
 * Runs loadWaitPKMorePKList on the first given PKList off the main thread and returns its
 * ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.PKList;
import com.zalremex.model.ResultCode;

/**
 * Loads the PKs waiting for a second side (older than the list's pk_time; "0": the newest).
 */
public class PKListTask extends CallbackAsyncTask<PKList, Integer, ResultCode> {

    @Override
    protected ResultCode doInBackground(PKList... params) {
        return params[0].loadWaitPKMorePKList();
    }
}
