/*
 * Runs getPictureById on the first given Picture off the main thread and returns its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.Picture;
import com.zalremex.model.ResultCode;

/**
 * Fills the given Picture (its picture_id set) from the server.
 */
public class LoadPictureTask extends CallbackAsyncTask<Picture, Integer, ResultCode> {
    @Override
    protected ResultCode doInBackground(Picture... params) {
        return params[0].getPictureById();
    }
}
