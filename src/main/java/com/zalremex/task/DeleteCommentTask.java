/*
 * Deletes the first given Comment through its own delComment off the main thread and returns its
 * ResultCode; other arguments are ignored.
 */
package com.zalremex.task;

import com.zalremex.data.Comment;
import com.zalremex.model.ResultCode;

/**
 * Deletes one comment of a picture.
 */
public class DeleteCommentTask extends CallbackAsyncTask<Comment, Integer, ResultCode> {
    @Override
    protected ResultCode doInBackground(Comment... params) {
        return params[0].delComment();
    }
}
