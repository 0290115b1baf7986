/*
 * Runs laoBottle on the first given PiaoLiuPing off the main thread and returns its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.PiaoLiuPing;
import com.zalremex.model.ResultCode;

/**
 * 捞瓶子: fills the given bottle with one fished from the sea.
 */
public class PiaoLiuPingCreateTask extends CallbackAsyncTask<PiaoLiuPing, Integer, ResultCode> {

    @Override
    protected ResultCode doInBackground(PiaoLiuPing... params) {
        return params[0].laoBottle();
    }
}
