/*
 * Runs the resend countdown on the activity. Each message 0 decreases activity.countdown, shows
 * the new value through countdownStep and posts itself again one second later.
 */
package com.zalremex.findpassword;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final FindPasswordActivity activity;

    CountdownHandler(FindPasswordActivity activity) {
        this.activity = activity;
    }

    // 每秒倒数一次,倒数结束后重置为60秒
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.countdown--;
                // When the count goes below zero it resets to 60 and pending messages are removed,
                // which ends the loop. For example, after 0 is shown, the next tick resets to 60
                // without updating the display.
                if (activity.countdown < 0) {
                    activity.countdown = 60;
                    removeCallbacksAndMessages(null);
                } else {
                    activity.countdownStep.updateCountdown(activity.countdown);
                    sendEmptyMessageDelayed(0, 1000L);
                }
                break;
        }
    }
}
