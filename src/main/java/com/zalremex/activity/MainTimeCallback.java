/*
 * Stores the current wall-clock time through UserUtils when the attached request finishes,
 * whatever its result code, failures included.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.UserUtils;

class MainTimeCallback extends NoOpConsumer<ResultCode> {
    final MainActivity activity;

    MainTimeCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void accept(ResultCode resultCode) {
        //保存当前的时间到本地
        UserUtils.saveRequestTime(System.currentTimeMillis());
    }
}
