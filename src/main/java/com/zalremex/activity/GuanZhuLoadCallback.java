/*
 * Handles the result of loading GuanZhuActivity's user list: it closes the loading dialog, then on
 * success appends the fetched users and redraws the list.
 */
package com.zalremex.activity;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class GuanZhuLoadCallback extends NoOpConsumer<ResultCode> {
    final GuanZhuActivity activity;

    GuanZhuLoadCallback(GuanZhuActivity guanZhuActivity) {
        this.activity = guanZhuActivity;
    }

    @Override
    public void accept(ResultCode resultCode) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // On any other code the list stays as it was; appending keeps users who are already shown.
        if (resultCode == ResultCode.NONE) {
            activity.users.addAll(activity.guanZhuUserList.getLists());
            activity.adapter.notifyDataSetChanged();
        }
    }
}
