package com.zalremex.fragments;

import com.zalremex.interfaces.ActionListener;

/**
 * Both actions are no-ops; any primary or secondary action is ignored.
 */
class FaceFragmentListener implements ActionListener {

    final YanZhiFaceFragment fragment;

    FaceFragmentListener(YanZhiFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryAction() {

    }

    @Override
    public void onSecondaryAction() {

    }
}
