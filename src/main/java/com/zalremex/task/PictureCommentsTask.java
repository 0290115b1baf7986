/*
 * Passes the page number fixed at construction to getPictureCommentByPictureID on the first list
 * given, off the main thread, and returns its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.PictureCommentsList;
import com.zalremex.model.ResultCode;

/**
 * Loads one page (20) of a picture's comments into the given PictureCommentsList.
 */
public class PictureCommentsTask extends CallbackAsyncTask<PictureCommentsList, Integer, ResultCode> {
    private int page;

    public PictureCommentsTask(int page) {
        this.page = page;
    }

    @Override
    protected ResultCode doInBackground(PictureCommentsList... params) {
        return params[0].getPictureCommentByPictureID(page);
    }
}
