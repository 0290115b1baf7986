/*
 * Finishes one page load of GetSelfUploadPictureActivity's picture grid: it clears the loading
 * flag, appends the fetched page and hides the grid footer.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class SelfPictureLoadMoreCallback extends NoOpConsumer<ResultCode> {
    final GetSelfUploadPictureActivity activity;

    SelfPictureLoadMoreCallback(GetSelfUploadPictureActivity selfUploadPictureActivity) {
        this.activity = selfUploadPictureActivity;
    }

    @Override
    public void accept(ResultCode resultCode) {
        // Cleared first, on every result, so a failed load does not block the next one.
        activity.loading = false;
        if (resultCode == ResultCode.NONE) {
            // Records how many items this page brought; e.g. a page of 12 sets pageSize to 12.
            activity.pageSize = activity.pictureList.getPictureList().size();
            //将加载到的新数据添加进去
            activity.pictures.addAll(activity.pictureList.getPictureList());
            activity.adapter.notifyDataSetChanged();
        }
        // The footer hides on failure too.
        activity.gridView.hideFooterView();
    }
}
