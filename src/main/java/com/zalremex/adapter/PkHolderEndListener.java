package com.zalremex.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps its view holder but does nothing when the animation ends.
 */
class PkHolderEndListener extends AnimatorListenerAdapter
{
    final PkViewHolder holder;

    PkHolderEndListener(PkViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
