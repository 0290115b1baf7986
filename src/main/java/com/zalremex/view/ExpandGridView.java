/*
 * Makes a grid view measure every row so it can sit inside a scrolling list at full height, and
 * reports a finger lifted over empty grid space to an optional listener while still handling the
 * touch as usual.
 */
package com.zalremex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid that takes the full height of its items (for use inside lists) and reports taps on its
 * empty space.
 */
public class ExpandGridView extends GridView {

	public interface OnTouchBlankPositionListener {
		void onBlankTouch(MotionEvent motionEvent);
	}

	private OnTouchBlankPositionListener blankListener;

	public ExpandGridView(Context context) {
		super(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
		blankListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A measure spec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is a height
		// that still fits; under AT_MOST, GridView then measures all its rows instead of
		// scrolling.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// pointToPosition gives INVALID_POSITION where no item lies, so only a lift over blank
		// space reaches the listener.
		if (blankListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP
				&& pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
			blankListener.onBlankTouch(ev);
		}
		return super.onTouchEvent(ev);
	}
}
