package com.zalremex.adapter;

import com.zalremex.interfaces.ActionCallback;

/**
 * ActionCallback that ignores both its start and cancel events.
 */
class PKRecyclerNoOpListenerB implements ActionCallback {
    final PKRecyclerAdapter adapter;

    PKRecyclerNoOpListenerB(PKRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }
}
