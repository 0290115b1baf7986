/*
 * Runs one of two loads on the first given PictureList off the main thread and returns its
 * ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.PictureList;
import com.zalremex.model.ResultCode;

/**
 * Without a user: the pictures newer than the list's publish_time. With a user (the profile's
 * load-more): that user's pictures older than it.
 */
public class PictureListTask extends CallbackAsyncTask<PictureList, Integer, ResultCode> {
    private int userId;

    public PictureListTask() {
    }

    public PictureListTask(int userId) {
        this.userId = userId;
    }

    @Override
    protected ResultCode doInBackground(PictureList... params) {
        // userId is 0 only from the no-argument constructor or an explicit 0; any other value, a
        // negative one included, takes the load-more path.
        if (userId == 0) {
            return params[0].refreshPictureList();
        }
        return params[0].loadMorePictureListByUserId(userId);
    }
}
