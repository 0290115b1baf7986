/*
 * Animation listener tied to a PKFinishedApapter whose end callback is empty, so a finished
 * animation triggers no further work.
 */
package com.zalremex.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PKFinishedAnimatorListener extends AnimatorListenerAdapter {
    final PKFinishedApapter adapter;

    PKFinishedAnimatorListener(PKFinishedApapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
