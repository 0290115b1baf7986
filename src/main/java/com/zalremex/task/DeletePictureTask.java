/*
 * Deletes a picture by calling delPicture on the Picture passed to executeTask, off the main
 * thread, and returns its ResultCode.
 */
package com.zalremex.task;

import com.zalremex.data.Picture;
import com.zalremex.model.ResultCode;

public class DeletePictureTask extends
        CallbackAsyncTask<Picture, Integer, ResultCode> {
    /*
     * 图片
	 */
    private Picture picture;

    @Override
    protected ResultCode doInBackground(Picture... objects) {

        picture = objects[0];
        return picture.delPicture();
    }

}
