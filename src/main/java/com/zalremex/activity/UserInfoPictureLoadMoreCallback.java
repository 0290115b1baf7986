/*
 * Handles the reply to a next-page request for UserInfoYanZhiFragment. It works directly on the
 * fragment's package fields (loadingDialog, loadingMore, gridView, pictures, adapter, pictureList,
 * lastPageSize) and keeps no state of its own.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

/**
 * Handles the result of a load-more request for the fragment's picture grid.
 */
class UserInfoPictureLoadMoreCallback extends NoOpConsumer<ResultCode> {
    final UserInfoYanZhiFragment owner;

    UserInfoPictureLoadMoreCallback(UserInfoYanZhiFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(ResultCode result) {
        // The dialog is closed whatever the result, so a failed request never leaves it showing.
        if (owner.loadingDialog != null) {//进度框存在，则将其关闭
            owner.loadingDialog.dismiss();
        }
        // loadingMore is reset and the footer completed whatever the result, so a failed page is
        // asked for again.
        owner.loadingMore = false;
        owner.gridView.hideFooterView();
        if (result == ResultCode.NONE) {//加载数据成功后，将图片加入列表并通知列表数据更新
            owner.pictures.addAll(owner.pictureList.getPictureList());
            owner.adapter.notifyDataSetChanged();
            // lastPageSize records how many pictures the latest page held, for example 20 after a
            // page of 20. On failure it keeps its old value.
            owner.lastPageSize = owner.pictureList.getPictureList().size();
        }
    }
}
