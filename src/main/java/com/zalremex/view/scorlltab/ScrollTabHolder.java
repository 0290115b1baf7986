/*
 * Keeps the page whose scrolling view decides, through isTop, whether ScrollableLayout may pull
 * its header back down.
 */
package com.zalremex.view.scorlltab;

import android.view.View;

/**
 * Holds the page whose scrolling view follows the header of a ScrollableLayout.
 */
public class ScrollTabHolder {

	public interface ScrollableChild {
		View getScrollView();
	}

	private ScrollableChild currentChild;

	/** null for none yet. */
	public void setCurrentScrollableChild(ScrollableChild child) {
		currentChild = child;
	}

	/** Whether the current page's view is scrolled to its top (true without one). */
	public boolean isTop() {
		View view = currentChild == null ? null : currentChild.getScrollView();
		// canScrollVertically(-1) is true while the view can still scroll toward its top, so false
		// means it is at the top.
		return view == null || !view.canScrollVertically(-1);
	}
}
