/*
 * Set as the listener of each row's slide-in animation in GuanZhuListAdapter; every other animator
 * event falls back to AnimatorListenerAdapter's empty defaults as well.
 */
package com.zalremex.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps its adapter but does nothing when the animation ends.
 */
class GuanZhuListAnimEndListener extends AnimatorListenerAdapter
{
    final GuanZhuListAdapter adapter;

    GuanZhuListAnimEndListener(GuanZhuListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
