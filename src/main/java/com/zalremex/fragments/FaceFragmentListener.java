/*
 * Action callback tied to a YanZhiFaceFragment; its start and cancel hooks are both empty, so
 * neither event changes anything.
 */
package com.zalremex.fragments;

import com.zalremex.interfaces.ActionCallback;

class FaceFragmentListener implements ActionCallback {

    final YanZhiFaceFragment fragment;

    FaceFragmentListener(YanZhiFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCancel() {

    }
}
