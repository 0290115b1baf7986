/*
 * Removes the animated view from its parent; both come from the RemoveViewOnAnimationEnd holder
 * this runnable was built with.
 */
package com.zalremex.activity;

final class TuLiaoRemoveViewRunnable implements Runnable {
    final TuLiaoFargment.RemoveViewOnAnimationEnd holder;

    TuLiaoRemoveViewRunnable(TuLiaoFargment.RemoveViewOnAnimationEnd holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.parent.removeView(holder.animatedView);
    }
}
