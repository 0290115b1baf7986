/*
 * Loads the page fixed at construction into the first PictureScoreUserList passed in, returning
 * the ResultCode of getPictureScoreUsers.
 */
package com.zalremex.task;

import com.zalremex.data.PictureScoreUserList;
import com.zalremex.model.ResultCode;

public class LoadScoresTask extends CallbackAsyncTask<PictureScoreUserList, Integer, ResultCode> {
    private int page;

    public LoadScoresTask(int page) {
        this.page = page;
    }

    @Override
    protected ResultCode doInBackground(PictureScoreUserList... params) {
        return params[0].getPictureScoreUsers(page);
    }
}
