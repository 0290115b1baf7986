/*
 * Calls playLowScore on the Picture passed to executeTask off the main thread and returns its
 * ResultCode for toast and callback.
 */
package com.zalremex.task;

import com.zalremex.data.Picture;
import com.zalremex.model.ResultCode;

public class PlayLowScoreTask extends CallbackAsyncTask<Picture, Integer, ResultCode> {
    /*
    * 图片
	 */
    private Picture picture;

    @Override
    protected ResultCode doInBackground(Picture... objects) {
        picture = objects[0];
        return picture.playLowScore();
    }
}
