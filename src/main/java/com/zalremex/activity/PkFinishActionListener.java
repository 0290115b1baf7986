/*
 * Dialog callback for the PK picture screen: confirming closes the activity through
 * finishThisActivity, while cancelling does nothing and leaves the screen open.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;

final class PkFinishActionListener implements ActionCallback {
    final TiaoZhanPKSelectPictureActivity activity;

    PkFinishActionListener(TiaoZhanPKSelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.finishThisActivity();
    }

    @Override
    public void onCancel() {
    }
}
