/*
 * Finishes loading picture details for PictureServerCommentActivity: the loading dialog is
 * dismissed for any code, and on NONE the content is revealed, user info and views filled, then
 * the comment load started.
 */
package com.zalremex.activity;

import android.view.View;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PictureServerInitCallback extends NoOpConsumer<ResultCode> {
    final PictureServerCommentActivity owner;
    PictureServerInitCallback(PictureServerCommentActivity activity){owner = activity;}
    @Override
    public void onResult(ResultCode resultCode) {
        if(owner.loadingDialog != null)
            owner.loadingDialog.dismiss();
        if(resultCode == ResultCode.NONE) {
            owner.contentLayout.setVisibility(View.VISIBLE);
            // user is taken from pictureInfo before showUserInfo and setupViews run.
            owner.user = owner.pictureInfo.getUser();
            owner.showUserInfo(owner.sourceType);
            owner.setupViews();
            owner.refreshComments();
            owner.loadComments();
        }
    }
}
