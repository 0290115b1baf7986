/*
 * Calls loadMorePictureList on the PictureList passed to executeTask in the background; the
 * returned ResultCode goes to the base class for toast and callback.
 */
package com.zalremex.task;

import com.zalremex.data.PictureList;
import com.zalremex.model.ResultCode;

public class LoadMorePictureListTask extends CallbackAsyncTask<PictureList, Integer, ResultCode> {

    /*
     * 图片列表
     */
    private PictureList pictureList;

    @Override
    protected ResultCode doInBackground(PictureList... objects) {

        pictureList = objects[0];
        return pictureList.loadMorePictureList();
    }
}
