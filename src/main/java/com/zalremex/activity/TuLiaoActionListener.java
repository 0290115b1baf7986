package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;
import com.zalremex.utils.BottleDialogHelper;
import com.zalremex.utils.UserUtils;

final class TuLiaoActionListener implements ActionCallback {
    final TuLiaoFargment fragment;

    TuLiaoActionListener(TuLiaoFargment fragment) {
        this.fragment = fragment;
    }

    /**
     * Confirm: "继续搜索" searches again while searching is allowed; otherwise ("发起图聊") it opens
     * the create-chat dialog.
     */
    @Override
    public void onStart() {
        if (BottleDialogHelper.isSearchAllowed(UserUtils.getLastSearchTime())) {
            fragment.xiuImage.performClick();
        } else {
            fragment.showCreateChatDialog();
        }
    }

    /**
     * Cancel opens the create-chat dialog here.
     */
    @Override
    public void onCancel() {
        fragment.showCreateChatDialog();
    }
}
