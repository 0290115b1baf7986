/*
 * ViewPager that keeps touch gestures from its parent and reports taps. It intercepts every event
 * so that its own onTouchEvent sees them all, and it asks the parent not to intercept on down and
 * move. On release it compares the up point with the down point: an exact match fires the
 * single-touch listener instead of normal paging, and anything else goes to ViewPager.
 */
package com.zalremex.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {
    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shared between events: downPoint is set on ACTION_DOWN and read when ACTION_UP arrives.
     */
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //拦截所有触摸事件，交由onTouchEvent处理
        return true;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();
        boolean handled;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.downPoint.x = ev.getX();
            this.downPoint.y = ev.getY();
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Exact float equality is required, so even a one-pixel drift counts as a drag and no
            // tap fires.
            if (downPoint.x == currentPoint.x && downPoint.y == currentPoint.y) {
                performSingleTouch();
                handled = true;
            } else {
                handled = super.onTouchEvent(ev);
            }
        } else {
            handled = super.onTouchEvent(ev);
        }
        return handled;
    }

    /**
     * 触摸的点击事件
     */
    public void performSingleTouch() {
        if (touchListener != null) {
            touchListener.onSingleTouch();
        }
    }

    OnSingleTouchListener touchListener;

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        touchListener = listener;
    }

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }

}
