/*
 * Confirm handler for MainActivity's logout prompt: confirming calls logout, and cancelling does
 * nothing.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;

class MainListener implements ActionCallback {
    final MainActivity activity;

    MainListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onStart() {
        activity.logout();
    }

    @Override
    public void onCancel() { }
}
