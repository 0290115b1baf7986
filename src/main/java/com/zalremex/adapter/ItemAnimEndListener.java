/*
 * Animation-end listener that takes a FlowerOrderAdapter but does not store it, and takes no
 * action when an animation ends.
 */
package com.zalremex.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ItemAnimEndListener
        extends AnimatorListenerAdapter {
    ItemAnimEndListener(FlowerOrderAdapter flowerOrderAdapter) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
