/*
 * Confirm handler for the publish prompt. Confirming opens PublicshPictureActivity and then closes
 * GetSelfUploadPictureActivity through finishThisActivity; cancelling does nothing and the screen
 * stays open.
 */
package com.zalremex.activity;

import android.content.Intent;

import com.zalremex.interfaces.ActionCallback;
import com.zalremex.utils.CommonUtil;

class SelfUploadPublishListener implements ActionCallback {
    final GetSelfUploadPictureActivity activity;

    SelfUploadPublishListener(GetSelfUploadPictureActivity selfUploadPictureActivity) {
        this.activity = selfUploadPictureActivity;
    }

    @Override
    public void onStart() {
        activity.startActivity(new Intent(activity, PublicshPictureActivity.class));
        CommonUtil.doNothing(activity);
        activity.finishThisActivity();
    }

    @Override
    public void onCancel() {

    }
}
