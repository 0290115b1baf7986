/*
 * Passed where an ActionCallback is required but nothing should happen; the PKAdapter it stores is
 * read by neither method.
 */
package com.zalremex.adapter;

import com.zalremex.interfaces.ActionCallback;

/**
 * ActionCallback that ignores both its start and cancel events.
 */
class PKAdapterNoOpListener implements ActionCallback {
    final PKAdapter adapter;

    PKAdapterNoOpListener(PKAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }
}
