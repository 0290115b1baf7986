/*
 * Runs the first given list's loadMorePictureListByUserId for the user id fixed at construction,
 * off the main thread, returning its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.PictureList;
import com.zalremex.model.ResultCode;

/**
 * Loads one user's pictures older than the list's publish_time.
 */
public class LoadMorePictureTask extends CallbackAsyncTask<PictureList, Integer, ResultCode> {
    private int userId;

    public LoadMorePictureTask(int userId) {
        this.userId = userId;
    }

    @Override
    protected ResultCode doInBackground(PictureList... params) {
        return params[0].loadMorePictureListByUserId(userId);
    }
}
