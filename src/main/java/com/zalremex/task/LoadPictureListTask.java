/*
 * Runs the first given list's getPictureListByUserId for the user id passed to the constructor and
 * returns its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.PictureList;
import com.zalremex.model.ResultCode;

/**
 * Loads the newest pictures of one user.
 */
public class LoadPictureListTask extends CallbackAsyncTask<PictureList, Integer, ResultCode> {
    private int userId;

    public LoadPictureListTask(int userId) {
        this.userId = userId;
    }

    @Override
    protected ResultCode doInBackground(PictureList... params) {
        return params[0].getPictureListByUserId(userId);
    }
}
