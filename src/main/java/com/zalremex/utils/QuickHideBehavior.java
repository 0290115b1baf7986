/*
 * Slides a CoordinatorLayout child out of view when vertical nested scrolling passes a threshold
 * in one direction, and back when it passes the threshold in the other. onNestedPreScroll tracks
 * the direction and resets the running offset whenever the direction reverses. onNestedScroll adds
 * up the consumed pixels and, once the offset passes the threshold, animates the child's
 * translationY. onNestedFling makes the same hide or show change at once for flings the scrolling
 * view consumed. visibilityState stops the same animation from restarting on every event.
 */
package com.zalremex.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.R;

public class QuickHideBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Half of actionBarSize in pixels. With the no-argument constructor it stays 0, so any
     * positive consumed scroll hides the child.
     */
    private int hideThreshold;
    private int scrollOffset;
    /**
     * Starts at 0, then holds DIRECTION_UP or DIRECTION_DOWN for the current gesture direction.
     */
    private int scrollDirection;
    private static final int DIRECTION_UP = -1;
    private static final int DIRECTION_DOWN = 1;
    /**
     * Reuses the direction constants: DIRECTION_DOWN means hidden, DIRECTION_UP means shown, and 0
     * means no animation has run yet.
     */
    private int visibilityState;
    private ObjectAnimator translationAnimator;

    public QuickHideBehavior() {
    }

    public QuickHideBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        hideThreshold = a.getDimensionPixelSize(0, 0) / 2;
        a.recycle();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are followed; returning false means CoordinatorLayout sends
        // no further nested-scroll callbacks for that scroll.
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        if (dy > 0 && scrollDirection != DIRECTION_DOWN) {//向下滑动
            scrollDirection = DIRECTION_DOWN;
            // Resetting on a reversal makes the threshold count again from zero in the new
            // direction. For example, 30px one way then 5px back starts the new count at -5, not
            // at 25.
            scrollOffset = 0;
        } else if (dy < 0 && scrollDirection != DIRECTION_UP) {//向上滑动
            scrollDirection = DIRECTION_UP;
            scrollOffset = 0;
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only consumed pixels count, so overscroll at the ends of the list adds nothing. For
        // example, with a threshold of 28, steps of 10, 10 and 10 reach 30 and hide the child.
        scrollOffset += dyConsumed;
        if (scrollOffset > hideThreshold && visibilityState != DIRECTION_DOWN) {//向下滑动隐藏
            visibilityState = DIRECTION_DOWN;
            animateTranslationY(child, getHiddenTranslation(coordinatorLayout, child));
        } else if (scrollOffset < -hideThreshold && visibilityState != DIRECTION_UP) {
            visibilityState = DIRECTION_UP;
            animateTranslationY(child, 0);
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        if (consumed) {
            if (velocityY > 0 && visibilityState != DIRECTION_DOWN) {
                visibilityState = DIRECTION_DOWN;
                animateTranslationY(child, getHiddenTranslation(coordinatorLayout, child));
            } else if (velocityY < 0 && visibilityState != DIRECTION_UP) {
                visibilityState = DIRECTION_UP;
                animateTranslationY(child, 0);
            }
        }
        // Returning false leaves the fling to the scrolling view.
        return false;
    }

    /**
     * Cancels any running animator first so two animators never compete for translationY. The
     * single-value ofFloat starts from the current translation, so a hide that reverses midway
     * does not jump.
     */
    private void animateTranslationY(View child, float translationY) {
        if (translationAnimator != null) {
            translationAnimator.cancel();
            translationAnimator = null;
        }
        translationAnimator = ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, new float[]{translationY})
                .setDuration(250);
        translationAnimator.start();
    }

    //获取隐藏时的偏移量
    private float getHiddenTranslation(ViewGroup parent, View child) {
        if (child instanceof AppBarLayout) {
            // Negative, so the app bar moves up by its full height.
            return -child.getHeight();
        } else if (child instanceof FloatingActionButton) {
            //FAB顶部到父布局底部的距离
            return parent.getHeight() - child.getTop();
        } else {
            // Positive, so any other view moves down by its own height.
            return child.getHeight();
        }
    }
}
