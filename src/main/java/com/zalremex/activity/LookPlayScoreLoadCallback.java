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
        // isLoading and the footer are reset on every result, so after a failure the scroll
        // listener asks for the failed page again.
        activity.isLoading = false;
        activity.footLayout.setVisibility(View.INVISIBLE);
        if (resultCode == ResultCode.NONE) {
            activity.scores.addAll(activity.pictureScoreUserList.getLists());
            activity.adapter.notifyDataSetChanged();
        } else if (activity.currentPage > 1) {
            activity.currentPage--;
        }
    }
}
