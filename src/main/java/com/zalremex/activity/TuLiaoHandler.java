/*
 * Handles the fragment's messages. what 0 plays the flash animation on xiuLayout and sends itself
 * again after 300 ms, repeating until the messages are removed, as TuLiaoSearchCallback does. what
 * 1 calls sendNewPiaoLiuPing.
 */
package com.zalremex.activity;

import android.os.Handler;
import android.os.Message;

final class TuLiaoHandler extends Handler {
    final TuLiaoFargment fragment;

    TuLiaoHandler(TuLiaoFargment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                fragment.playFlashAnimation(fragment.getActivity(), fragment.xiuLayout);
                fragment.handler.sendEmptyMessageDelayed(0, 300);
                break;
            case 1:
                fragment.sendNewPiaoLiuPing();
                break;
        }
    }
}
