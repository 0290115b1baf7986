/*
 * Lays out up to four adapter items as centred cards, item 0 drawn last so it is on top. It takes
 * every touch while a card exists: a drag moves the top card and reports progress, and a lift past
 * a quarter of the width hides the card, tells the listener which side it left by and asks for a
 * new layout. The layout then rebuilds the stack from the adapter, unless a drag is under way. A
 * lift that barely moved goes to the item listener instead.
 */
package com.zalremex.view.fingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards, one per adapter item, item 0 on top. The top card follows a horizontal drag;
 * dragged past a quarter of the width it leaves to that side, and the listener removes item 0.
 * A touch that does not drag is reported as a touch on the top card.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

	public interface FlingListener {
		void removeFirstObject();

		void onLeftCardExit(Object dataObject);

		void onRightCardExit(Object dataObject);

		void onAdapterAboutToEmpty(int itemsInAdapter);

		void onScroll(float scrollProgressPercent, float scrollXProgressPercent);
	}

	public interface OnItemClickListener {
		void onItemTouched(MotionEvent event, View view, Object dataObject);
	}

	/**
	 * Caps the cards built per layout, so a long adapter costs at most four getView calls.
	 */
	private static final int MAX_VISIBLE = 4;

	private Adapter adapter;
	private FlingListener flingListener;
	private OnItemClickListener itemClickListener;
	private boolean needSwipe = true;
	private View topCard;
	private float downX, downY;
	/**
	 * Set on the first move of a drag and cleared on lift or cancel; while set, onLayout leaves
	 * the cards alone.
	 */
	private boolean dragging;

	/**
	 * Any adapter change asks for a layout, which rebuilds the whole stack.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public SwipeFlingAdapterView(Context context) {
		super(context);
	}

	public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsNeedSwipe(boolean needSwipe) {
		this.needSwipe = needSwipe;
	}

	public void setFlingListener(FlingListener listener) {
		flingListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return topCard;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Rebuilding now would replace the dragged card and lose its translation.
		if (dragging) {
			return;
		}
		// Every layout throws the cards away and asks the adapter again with no view to reuse.
		removeAllViewsInLayout();
		topCard = null;
		if (adapter == null) {
			return;
		}
		int width = right - left;
		int height = bottom - top;
		// An empty adapter gives no cards and leaves topCard null, so touches then pass through.
		int count = Math.min(adapter.getCount(), MAX_VISIBLE);
		// The last item shown is added first, so item 0 is drawn on top.
		for (int i = count - 1; i >= 0; i--) {
			View card = adapter.getView(i, null, this);
			LayoutParams lp = card.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(card, -1, lp, true);
			// Each card is measured against this view's own size, then centred; a card larger than
			// the view gets negative offsets.
			card.measure(childSpec(width, lp.width), childSpec(height, lp.height));
			int l = (width - card.getMeasuredWidth()) / 2;
			int t = (height - card.getMeasuredHeight()) / 2;
			card.layout(l, t, l + card.getMeasuredWidth(), t + card.getMeasuredHeight());
			if (i == 0) {
				topCard = card;
			}
		}
	}

	/**
	 * A fixed size in the layout params wins, MATCH_PARENT takes the full size exactly, and
	 * anything else, such as WRAP_CONTENT, may use up to the full size.
	 */
	private static int childSpec(int size, int lpSize) {
		if (lpSize >= 0) {
			return MeasureSpec.makeMeasureSpec(lpSize, MeasureSpec.EXACTLY);
		}
		if (lpSize == LayoutParams.MATCH_PARENT) {
			return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		}
		return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With a top card present, every gesture is taken from the start, so the cards' own
		// children never see touches.
		return topCard != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (topCard == null) {
			return false;
		}
		// Measured from the last down point; on the down event itself it is not used.
		float dx = event.getX() - downX;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// The pagers around keep their hands off while the card is dragged.
			getParent().requestDisallowInterceptTouchEvent(needSwipe);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (needSwipe) {
				dragging = true;
				topCard.setTranslationX(dx);
				topCard.setTranslationY(event.getY() - downY);
				if (flingListener != null) {
					// The offset over half the width, kept within -1 and 1: with a width of 800, a
					// drag of -200 reports -0.5 for both arguments.
					float progress = Math.max(-1f, Math.min(1f, dx / (getWidth() / 2f)));
					flingListener.onScroll(progress, progress);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			dragging = false;
			// A quarter of the width is the exit line: with a width of 800, more than 200 pixels
			// either way sends the card out.
			if (needSwipe && Math.abs(dx) > getWidth() / 4f) {
				flingOut(dx < 0);
			} else {
				topCard.setTranslationX(0);
				topCard.setTranslationY(0);
				// Less than 10 pixels of travel each way counts as a touch on the card rather than
				// a drag.
				if (Math.abs(dx) < 10 && Math.abs(event.getY() - downY) < 10 && itemClickListener != null) {
					itemClickListener.onItemTouched(event, topCard, adapter.getItem(0));
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			topCard.setTranslationX(0);
			topCard.setTranslationY(0);
			return true;
		}
		return false;
	}

	private void flingOut(boolean toLeft) {
		// Read before removeFirstObject, so the exit callback gets the item that left, not the one
		// after it.
		Object item = adapter.getItem(0);
		// Hides the card until the requested layout rebuilds the stack.
		topCard.setVisibility(View.GONE);
		if (flingListener != null) {
			flingListener.removeFirstObject();
			if (toLeft) {
				flingListener.onLeftCardExit(item);
			} else {
				flingListener.onRightCardExit(item);
			}
			// Passes the count as it stands after removeFirstObject.
			flingListener.onAdapterAboutToEmpty(adapter.getCount());
		}
		requestLayout();
	}
}
