/*
 * Handles the next-page result for the PK picture grid. The loading flag is cleared and the footer
 * hidden whatever the result, and only NONE appends the page.
 */
package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;

final class PkPictureMoreCallback extends NoOpConsumer<ResultCode> {
    final TiaoZhanPKSelectPictureActivity activity;

    PkPictureMoreCallback(TiaoZhanPKSelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ResultCode resultCode) {
        activity.loading = false;
        if (resultCode == ResultCode.NONE) {
            // The stored page size controls paging in PkPictureScrollListener: a page of 5
            // pictures is below 9, so scrolling stops asking for more.
            activity.pageSize = activity.pictureListRequest.getPictureList().size();
            activity.pictures.addAll(activity.pictureListRequest.getPictureList());
            activity.pictureAdapter.notifyDataSetChanged();
        }
        activity.pictureGrid.hideFooterView();
    }
}
