/*
 * Handles a page load for GetSelfUploadPictureActivity: it closes the dialog, then on success
 * appends the loaded pictures and refreshes the list.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class SelfPictureLoadCallback extends NoOpConsumer<ResultCode> {
    final GetSelfUploadPictureActivity activity;

    SelfPictureLoadCallback(GetSelfUploadPictureActivity selfUploadPictureActivity) {
        this.activity = selfUploadPictureActivity;
    }

    @Override
    public void accept(ResultCode resultCode) {
        activity.dismissDialog();
        if (resultCode == ResultCode.NONE) {
            //将加载到的新数据添加进去
            activity.pictures.addAll(activity.pictureList.getPictureList());
            activity.adapter.notifyDataSetChanged();

            // The check uses the whole list, so in mode 1 the upload prompt appears only when a
            // successful load leaves no pictures at all, as when the first page returns 0 items.
            if (activity.pictures.size() == 0 && activity.mode == 1) {
                activity.showUploadPrompt();
            }
        }
    }
}
