/*
 * ActionCallback tied to a PKFinishedApapter whose onStart and onCancel both do nothing.
 */
package com.zalremex.adapter;

import com.zalremex.interfaces.ActionCallback;

class PKFinishedNoOpListener implements ActionCallback {
    final PKFinishedApapter adapter;

    PKFinishedNoOpListener(PKFinishedApapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }
}
