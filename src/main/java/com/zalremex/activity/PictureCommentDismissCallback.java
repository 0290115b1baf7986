/*
 * Dismisses the activity's dialog once a request ends, whatever the result code; nothing else in
 * the activity is changed.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PictureCommentDismissCallback extends NoOpConsumer<ResultCode> {
    final PictureCommentActivity owner;
    PictureCommentDismissCallback(PictureCommentActivity activity){owner = activity; }
    @Override
    public void onResult(ResultCode resultCode) {
        owner.dismissDialog();
    }
}
