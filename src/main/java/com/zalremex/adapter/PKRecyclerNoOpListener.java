/*
 * Gives a PKRecyclerAdapter a callback to pass wherever an ActionCallback is required but no
 * reaction is wanted, keeping a reference to the adapter it was built with.
 */
package com.zalremex.adapter;

import com.zalremex.interfaces.ActionCallback;

/**
 * ActionCallback that ignores both its start and cancel events.
 */
class PKRecyclerNoOpListener implements ActionCallback {
    final PKRecyclerAdapter adapter;

    PKRecyclerNoOpListener(PKRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }
}
