/*
 * Serves as an action callback for PictureCommentActivity whose start and cancel both do nothing;
 * the activity reference is never read.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;

class PictureCommentEmptyListener implements ActionCallback {
    final PictureCommentActivity owner;
    PictureCommentEmptyListener(PictureCommentActivity activity){owner = activity; }

    @Override
    public void onStart() {

    }

    @Override
    public void onCancel() {

    }
}
