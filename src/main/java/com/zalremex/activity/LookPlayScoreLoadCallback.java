package com.zalremex.activity;

import android.view.View;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class LookPlayScoreLoadCallback extends NoOpConsumer<ResultCode> {
    final LookPlayScoreActivity activity;

    LookPlayScoreLoadCallback(LookPlayScoreActivity lookPlayScoreActivity) {
        this.activity = lookPlayScoreActivity;
    }

    @Override
    public void accept(ResultCode resultCode) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // isLoading and the footer are reset only on NONE. After a failure the scroll listener
        // will not ask for more.
        if (resultCode == ResultCode.NONE) {
            activity.isLoading = false;
            activity.footLayout.setVisibility(View.INVISIBLE);
            activity.scores.addAll(activity.pictureScoreUserList.getLists());
            activity.adapter.notifyDataSetChanged();
        }
    }
}
