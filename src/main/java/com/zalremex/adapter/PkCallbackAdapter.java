/*
 * ActionCallback that keeps a PKZhanJiApapter reference; its onStart and onCancel bodies are both
 * empty.
 */
package com.zalremex.adapter;

import com.zalremex.interfaces.ActionCallback;

class PkCallbackAdapter implements ActionCallback {

    final PKZhanJiApapter adapter;

    PkCallbackAdapter(PKZhanJiApapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }
}
