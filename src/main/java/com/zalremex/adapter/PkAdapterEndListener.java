/*
 * Animator listener tied to a PKAdapter whose end-of-animation callback is empty, so an animation
 * finishing triggers nothing.
 */
package com.zalremex.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PkAdapterEndListener extends AnimatorListenerAdapter
{
    final PKAdapter adapter;

    PkAdapterEndListener(PKAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }
}
