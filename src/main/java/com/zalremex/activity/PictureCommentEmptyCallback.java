/*
 * Accepts a result for PictureCommentActivity and ignores it; the stored activity reference is
 * never read.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PictureCommentEmptyCallback extends NoOpConsumer<ResultCode> {
    final PictureCommentActivity owner;
    PictureCommentEmptyCallback(PictureCommentActivity activity){owner = activity;}
    @Override
    public void onResult(ResultCode code) {

    }
}
