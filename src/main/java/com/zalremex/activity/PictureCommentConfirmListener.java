package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;

class PictureCommentConfirmListener implements ActionCallback {
    final PictureCommentActivity owner;
    final int position;
    PictureCommentConfirmListener(PictureCommentActivity a, int p){owner = a; position = p;}
    @Override
    public void onStart() {

    }

    @Override
    public void onCancel() {
     // Deletion runs on onCancel, not onStart, for the position fixed at construction.
     owner.deleteComment(position);
    }
}
