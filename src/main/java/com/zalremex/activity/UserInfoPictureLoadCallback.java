/*
 * Handles the result of a user-info picture load by closing the progress dialog, ending the
 * pull-to-refresh, and putting the loaded batch at the top of the fragment's list. These steps run
 * the same way whatever result code comes back.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class UserInfoPictureLoadCallback extends NoOpConsumer<ResultCode> {
    final UserInfoYanZhiFragment owner;

    UserInfoPictureLoadCallback(UserInfoYanZhiFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(ResultCode result) {
        // The dialog is dismissed only while the activity is still running.
        if (owner.loadingDialog != null && !owner.getActivity().isFinishing()) {//停止显示进度框
            owner.loadingDialog.dismiss();
        }
        owner.refreshFrame.refreshComplete();
        // Inserting at index 0 puts the newly loaded batch ahead of the pictures already shown.
        owner.pictures.addAll(0, owner.pictureList.getPictureList());//添加到列表头部
        owner.adapter.notifyDataSetChanged();
        // lastPageSize holds only this batch's size, not the total now shown.
        owner.lastPageSize = owner.pictureList.getPictureList().size();
    }
}
