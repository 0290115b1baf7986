package com.zalremex.adapter;

import android.view.MotionEvent;

import com.zalremex.view.ExpandGridView;

/**
 * Forwards touches on empty grid space to onItemClick, using the position captured at bind time.
 * The adapter's touchListener must be set before such a touch.
 */
class BlankTouchListener implements ExpandGridView.OnTouchBlankPositionListener {
    final XiuChangAdapter adapter;
    final XiuYiXiuRecyclerVeiwHolder holder;
    final int position;

    BlankTouchListener(XiuChangAdapter adapter, XiuYiXiuRecyclerVeiwHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onBlankTouch(MotionEvent motionEvent) {
        adapter.touchListener.onItemClick(holder.imageGrid, position);
    }
}
