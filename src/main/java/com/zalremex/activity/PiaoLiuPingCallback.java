/*
 * Handles the result of a bottle request: loading is hidden and the throw counted for any result
 * code, and only on NONE the bottle is shown in a dialog.
 */
package com.zalremex.activity;

import com.zalremex.data.PiaoLiuPing;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;
import com.zalremex.utils.BottleDialogHelper;
import com.zalremex.utils.UserUtils;

class PiaoLiuPingCallback extends NoOpConsumer<ResultCode> {
    final PiaoLiuFragment owner;
    final PiaoLiuPing ping;
    PiaoLiuPingCallback(PiaoLiuFragment fragment, PiaoLiuPing bottle){owner = fragment; ping = bottle;}

    @Override
    public void onResult(ResultCode resultCode) {
        owner.hideLoading();
        // The counter goes up for failed results too. Example: a count of 9 becomes 10, so the
        // current time is saved and the count returns to 0.
        UserUtils.setThrowCount(UserUtils.getThrowCount() + 1);
        // after 10 times remember the time and count again from 0
        if(UserUtils.getThrowCount() >= 10) {
            UserUtils.setLastThrowTime(System.currentTimeMillis());
            UserUtils.setThrowCount(0);
        }
        if(resultCode == ResultCode.NONE) {

            BottleDialogHelper.show(owner.getFragmentManager(), ping);
        }
    }
}
