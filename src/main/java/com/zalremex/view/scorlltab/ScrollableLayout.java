/*
 * Scrolls its own content vertically by up to the first child's height, hiding and showing that
 * header. Measuring makes the last child as tall as the layout minus the children between, so once
 * the header is scrolled away the rest fill the layout exactly. The intercept step takes a
 * vertical drag past the touch slop only when the header can move that way, and onTouchEvent then
 * scrolls by each move. The page's own scrolling view is consulted through the holder's current
 * child.
 */
package com.zalremex.view.scorlltab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header. Its last child is as tall as the layout minus
 * the children between, so scrolling up first moves the header out of sight; scrolling down brings
 * it back once the current page is at its top.
 */
public class ScrollableLayout extends LinearLayout {

	private final ScrollTabHolder helper = new ScrollTabHolder();
	private final int touchSlop;
	private float lastY;
	private float downY;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ScrollTabHolder getHelper() {
		return helper;
	}

	/**
	 * The header's measured height; with no children there is nothing to scroll.
	 */
	private int maxScroll() {
		return getChildCount() == 0 ? 0 : getChildAt(0).getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		// With one child there is no page to size; only the header stays.
		if (count < 2) {
			return;
		}
		int fixed = 0;
		for (int i = 1; i < count - 1; i++) {
			fixed += getChildAt(i).getMeasuredHeight();
		}
		View last = getChildAt(count - 1);
		// Layout height 1000 with 100 of tabs between gives the last child 900, so the content is
		// the header's height taller than the layout.
		last.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - fixed), MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			lastY = downY;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop) {
				// Up while the header shows, or down while it is hidden and the page is at its top.
				if ((dy < 0 && getScrollY() < maxScroll()) || (dy > 0 && getScrollY() > 0 && helper.isTop())) {
					// Restarting from here keeps the header from jumping by the slop already
					// travelled.
					lastY = ev.getY();
					return true;
				}
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			// Returning true keeps the later moves of the gesture coming here.
			return true;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (lastY - ev.getY());
			lastY = ev.getY();
			// Finger travel up scrolls content up, kept between 0 and the header's height: at 40
			// with a header of 200, a delta of 300 stops at 200.
			scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + delta)));
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
