/*
 * Handler that, on message 0, gives the fragment's saved candidate list to its adapter; it is the
 * delayed second step of replacing cards that are already shown.
 */
package com.zalremex.fragments;

import android.os.Handler;
import android.os.Message;

class FaceHandler extends Handler {

    final YanZhiFaceFragment fragment;

    FaceHandler(YanZhiFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.adapter.setEntities(fragment.candidates);
                break;
        }
        super.handleMessage(msg);
    }
}
