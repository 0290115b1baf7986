/*
 * Calls sendScore on the PictureScore passed to executeTask in the background and returns its
 * ResultCode for toast and callback.
 */
package com.zalremex.task;

import com.zalremex.data.PictureScore;
import com.zalremex.model.ResultCode;

public class SendScoreTask extends
        CallbackAsyncTask<PictureScore, Integer, ResultCode> {
    /*
     * 图片评分
     */
    private PictureScore pictureScore;

    @Override
    protected ResultCode doInBackground(PictureScore... objects) {
        pictureScore = objects[0];
        return pictureScore.sendScore();
    }
}
