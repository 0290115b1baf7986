/*
 * Publishes the Picture passed to executeTask through publishPicture in the background and returns
 * the ResultCode for the base class to handle.
 */
package com.zalremex.task;

import com.zalremex.data.Picture;
import com.zalremex.model.ResultCode;

public class PublishPictureTask extends CallbackAsyncTask<Picture, Integer, ResultCode> {

    /*
    * 图片
     */

    private Picture picture;

    @Override
    protected ResultCode doInBackground(Picture... objects) {
        
        picture = objects[0];
        return picture.publishPicture();
    }
}
