/*
 * Wraps any adapter set after addFooterView in FooterAdapter, which pads the items to whole rows
 * and adds one more row whose first cell is a FullWidthLayout holding the footer. That layout
 * measures itself to the grid's inner width, so the footer spans the row. Both inner classes read
 * the column count through columns(), and changes in the inner adapter reach the grid because
 * observers are registered on it.
 */
package com.zalremex.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid with a footer row as wide as the grid, after the items (item positions are unchanged).
 * Add the footer before setAdapter; show it while more items load and hide it when they came.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private View footerView;
	private FullWidthLayout footerContainer;
	// Set from the layout by GridView's constructor, so it must have no initializer.
	private int requestedColumns;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
		setClipChildren(false);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
	}

	/**
	 * Only one footer is kept; a later call replaces both view and container, and an adapter set
	 * earlier stays unwrapped.
	 */
	public void addFooterView(View view) {
		footerView = view;
		footerContainer = new FullWidthLayout(getContext());
		footerContainer.addView(view);
	}

	public void showFooterView() {
		if (footerView != null) {
			footerView.setVisibility(View.VISIBLE);
		}
	}

	public void hideFooterView() {
		if (footerView != null) {
			footerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// With no adapter or no footer the adapter is passed on as is, with no padding.
		super.setAdapter(adapter == null || footerView == null ? adapter : new FooterAdapter(adapter));
	}

	@Override
	public void setNumColumns(int numColumns) {
		requestedColumns = numColumns;
		super.setNumColumns(numColumns);
	}

	/** The grid's columns; before its first measure, the number asked for (1 for auto-fit). */
	private int columns() {
		if (getNumColumns() > 0) {
			return getNumColumns();
		}
		return Math.max(1, requestedColumns);
	}

	/** Holds the footer and measures it as wide as the grid, though it sits in the first cell. */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The grid's width less its padding: 1080 px with 20 px on each side gives exactly
			// 1040; before the grid is measured the width is 0 and the cell's spec is kept.
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** The items, empty cells to end their row, then the footer row. */
	private class FooterAdapter extends BaseAdapter {
		private final ListAdapter inner;

		FooterAdapter(ListAdapter inner) {
			this.inner = inner;
		}

		private int paddedCount() {
			int cols = columns();
			// Items rounded up to whole rows: 7 items in 3 columns give (7+2)/3*3 = 9; no items
			// give 0.
			return (inner.getCount() + cols - 1) / cols * cols;
		}

		@Override
		public int getCount() {
			// One more full row: with 9 padded cells and 3 columns, 12 positions, the footer at 9
			// and empty cells at 10 and 11.
			return paddedCount() + columns();
		}

		@Override
		public Object getItem(int position) {
			return position < inner.getCount() ? inner.getItem(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position < inner.getCount() ? inner.getItemId(position) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// Padding and footer cells are not recycled, so the footer's container is never handed
			// to the inner adapter as a convertView.
			return position < inner.getCount() ? inner.getItemViewType(position) : ITEM_VIEW_TYPE_IGNORE;
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Padding and footer cells are disabled, so not every position is enabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return position < inner.getCount() && inner.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < inner.getCount()) {
				return inner.getView(position, convertView, parent);
			}
			// The footer takes the first cell of the added row; every other padding position gets
			// a new invisible view that still holds its space.
			if (position == paddedCount()) {
				return footerContainer;
			}
			View empty = new View(parent.getContext());
			empty.setVisibility(View.INVISIBLE);
			return empty;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go to the inner adapter, so its change notifications reach the grid, and
			// the counts, computed afresh from it on each call, follow along.
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}
	}
}
