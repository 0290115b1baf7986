/*
 * Reacts to the start of the action by turning off the PK tip flag in user settings; a cancel
 * leaves it unchanged.
 */
package com.zalremex.fragments;

import com.zalremex.interfaces.ActionCallback;
import com.zalremex.utils.UserUtils;

class WaitPKStateListener implements ActionCallback {
    final WaitPKFragment fragment;

    WaitPKStateListener(WaitPKFragment frag) {
        this.fragment = frag;
    }
    @Override
    public void onStart() {
        UserUtils.setShowPkTip(false);
    }

    @Override
    public void onCancel() {

    }
}
