/*
 * Builds one TextView tab per pager page inside a horizontal scroll view and draws an underline, a
 * sliding indicator and dividers beneath them. A page listener added to the pager feeds scroll
 * position and offset to the indicator, restyles the selected tab and scrolls it to the centre,
 * then forwards every event to the optional delegate. setViewPager must come before
 * notifyDataSetChanged, which reads the pager. Setters for colours and sizes either redraw or
 * restyle the existing tabs.
 */
package com.zalremex.view.scorlltab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of the pager, titled by the adapter's page title. A line under the selected tab
 * follows the paging; a tap on a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegateListener;
	private boolean smoothScroll;
	/**
	 * currentPosition and currentOffset follow the pager as it scrolls and place the indicator;
	 * selectedPosition changes only when a page is selected and picks the tab colour.
	 */
	private int currentPosition;
	private float currentOffset;
	private int selectedPosition;

	/**
	 * When set, tabs share the width equally by weight instead of taking their text's width.
	 */
	private boolean shouldExpand;
	private int dividerColor = 0x1A000000;
	private int underlineColor = 0x1A000000;
	private int underlineHeight;
	private int indicatorHeight;
	private int indicatorColor = 0xFF666666;
	private int textSize;
	private int textColor = 0xFF666666;
	private int selectedTextColor = 0xFF666666;
	private int tabBackground;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the tab row to the full width when the tabs together are
		// narrower.
		setFillViewport(true);
		// Lets onDraw run, since the lines are drawn by this view, not by a child.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		float density = getResources().getDisplayMetrics().density;
		underlineHeight = (int) (2 * density);
		indicatorHeight = (int) (8 * density);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
	}

	/** smoothScroll: whether a tap on a tab scrolls smoothly to its page. */
	public void setViewPager(ViewPager pager, boolean smoothScroll) {
		this.pager = pager;
		this.smoothScroll = smoothScroll;
		// Each call adds a further listener to the pager.
		pager.addOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegateListener = listener;
	}

	public void notifyDataSetChanged() {
		// Rebuilds every tab from the adapter; with no adapter there are none.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			// A final copy for the click listener, so each tab selects its own page.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			int padding = (int) (12 * getResources().getDisplayMetrics().density);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position, smoothScroll);
				}
			});
			// Width 0 with weight 1 shares the row equally; otherwise each tab is as wide as its
			// text plus 12dp on each side.
			tabsContainer.addView(tab, shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// The indicator starts under the current page with no offset until the pager reports
		// scrolling.
		selectedPosition = pager.getCurrentItem();
		currentPosition = selectedPosition;
		currentOffset = 0;
		updateTabStyles();
	}

	/**
	 * Reapplies size, colour and background to every tab, so a setter's change reaches tabs
	 * already built.
	 */
	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
			if (tabBackground != 0) {
				tab.setBackgroundResource(tabBackground);
			} else {
				tab.setBackground(null);
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (count == 0) {
			return;
		}
		int height = getHeight();
		paint.setColor(underlineColor);
		// The underline runs across the whole tab row, which may be wider than the visible strip.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

		View current = tabsContainer.getChildAt(currentPosition);
		float left = current.getLeft();
		float right = current.getRight();
		if (currentOffset > 0f && currentPosition < count - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			// Between pages the indicator slides from one tab's edges to the next: tab 0 at 0 to
			// 100 and tab 1 at 100 to 250 with offset 0.4 give left 40 and right 160.
			left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
			right = currentOffset * next.getRight() + (1f - currentOffset) * right;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);

		paint.setColor(dividerColor);
		for (int i = 0; i < count - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			// A one-pixel divider on each tab's right edge over the middle half of the height,
			// none after the last tab.
			canvas.drawRect(tab.getRight(), height / 4, tab.getRight() + 1, height * 3 / 4, paint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Only the indicator moves while scrolling; tab colours wait for onPageSelected.
			currentPosition = position;
			currentOffset = positionOffset;
			invalidate();
			if (delegateListener != null) {
				delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			updateTabStyles();
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// Scrolls so the tab sits in the middle: left 500, tab width 100 and strip width
				// 400 scroll to 350.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
			if (delegateListener != null) {
				delegateListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegateListener != null) {
				delegateListener.onPageScrollStateChanged(state);
			}
		}
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		// Before a pager is set there are no tabs to rebuild; the value is used when setViewPager
		// builds them.
		if (pager != null) {
			notifyDataSetChanged();
		}
	}

	public void setDividerColor(int color) {
		dividerColor = color;
		// Colour and size setters for the lines only redraw, while text setters restyle the tabs.
		invalidate();
	}

	public void setUnderlineHeight(int px) {
		underlineHeight = px;
		invalidate();
	}

	public void setIndicatorHeight(int px) {
		indicatorHeight = px;
		invalidate();
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		invalidate();
	}

	public void setTextSize(int px) {
		textSize = px;
		updateTabStyles();
	}

	public void setSelectedTextColor(int color) {
		selectedTextColor = color;
		updateTabStyles();
	}

	/** A drawable resource behind each tab; 0 for none. */
	public void setTabBackground(int resId) {
		tabBackground = resId;
		updateTabStyles();
	}
}
