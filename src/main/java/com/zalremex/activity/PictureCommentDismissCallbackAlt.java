/*
 * Closes PictureCommentActivity's dialog for every result code and does nothing else with the code
 * or the activity.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PictureCommentDismissCallbackAlt extends NoOpConsumer<ResultCode> {
    final PictureCommentActivity owner;
    PictureCommentDismissCallbackAlt(PictureCommentActivity activity){owner = activity;}
    @Override
    public void onResult(ResultCode resultCode) {
        owner.dismissDialog();
}}
