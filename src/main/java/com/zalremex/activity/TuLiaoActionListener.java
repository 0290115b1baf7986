package com.zalremex.activity;

import com.zalremex.interfaces.ActionCallback;

final class TuLiaoActionListener implements ActionCallback {
    final TuLiaoFargment fragment;

    TuLiaoActionListener(TuLiaoFargment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    /**
     * Cancel opens the create-chat dialog here. Confirm does nothing.
     */
    @Override
    public void onCancel() {
        fragment.showCreateChatDialog();
    }
}
