/*
 * Drives the verification-code countdown: each message 0 decrements the activity's counter, shows
 * it on the verify step and schedules itself again one second later.
 */
package com.zalremex.register;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final RegisterActivity activity;

    CountdownHandler(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 每秒减一，倒计时结束后重置为60并停止
                activity.countdown--;
                // For example, 1 becomes 0 and is shown; the next tick makes it -1, which resets
                // it to 60 and clears pending messages so the loop stops.
                if (activity.countdown < 0) {
                    activity.countdown = 60;
                    removeCallbacksAndMessages(null);
                } else {
                    activity.verifyCodeStep.setCountdown(activity.countdown);
                    sendEmptyMessageDelayed(0, 1000);
                }
                break;
            default:
                break;
        }
    }
}
