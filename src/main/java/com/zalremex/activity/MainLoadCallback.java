/*
 * Load-result consumer for MainActivity whose accept ignores every result code, so a load that
 * uses it leaves the screen unchanged.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class MainLoadCallback extends NoOpConsumer<ResultCode> {
    final MainActivity activity;

    MainLoadCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void accept(ResultCode resultCode) {
    }
}
