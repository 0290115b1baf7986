package com.zalremex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A plain ViewPager for pages of lists: touches reach the pages as usual.
 */
public class ChildViewPager1 extends ViewPager {

	public interface PageChangeListener extends ViewPager.OnPageChangeListener {
	}

	public ChildViewPager1(Context context) {
		super(context);
	}

	public ChildViewPager1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
