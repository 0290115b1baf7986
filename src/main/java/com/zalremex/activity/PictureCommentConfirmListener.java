/*
 * Holds the position of one comment and deletes it through the activity when the dialog reports
 * onCancel; onStart does nothing.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;

class PictureCommentConfirmListener implements ActionCallback {
    final PictureCommentActivity owner;
    final int position;
    PictureCommentConfirmListener(PictureCommentActivity activity, int commentPosition){owner = activity; position = commentPosition;}
    @Override
    public void onStart() {

    }

    @Override
    public void onCancel() {
     owner.deleteComment(position);
    }
}
