/*
 * Animator listener that keeps a ScoreListAdapter reference; its onAnimationEnd body is empty, so
 * a finished animation triggers nothing.
 */
package com.zalremex.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorEndListener extends AnimatorListenerAdapter {

    final ScoreListAdapter adapter;

    AnimatorEndListener(ScoreListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
