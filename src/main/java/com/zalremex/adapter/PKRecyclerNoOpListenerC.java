package com.zalremex.adapter;

import com.zalremex.interfaces.ActionCallback;

/**
 * ActionCallback that ignores both its start and cancel events.
 */
class PKRecyclerNoOpListenerC implements ActionCallback {
    final PKRecyclerAdapter adapter;

    PKRecyclerNoOpListenerC(PKRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }
}
