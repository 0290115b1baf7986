/*
 * Opens the delete confirmation of PictureCommentActivity when the dialog action starts;
 * cancelling leaves everything as it is.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;

class PictureCommentDialogListener  implements ActionCallback {
    final PictureCommentActivity owner;
    PictureCommentDialogListener(PictureCommentActivity activity){owner = activity;}

    @Override
    public void onStart() {
        owner.showDeleteConfirm();
    }

    @Override
    public void onCancel() {

    }
}
