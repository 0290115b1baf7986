/*
 * Collects anchor views, each with a tip layout and a listener, and on show lays a full-window
 * mask over the activity's decor view. Anchor bounds are measured on screen and made relative to
 * the decor view; each listener then sets the tip's margins. The mask paints a dim layer, cuts a
 * rounded hole over each anchor and removes itself on a tap, then calls the click callback. The
 * anchors must be laid out when show runs.
 */
package com.zalremex.view.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Dims the activity with a mask that leaves each anchor view clear and shows a tip layout beside
 * it, where its listener places it. A tap anywhere removes the mask.
 */
public class HighLight {

	public interface HighLightListener {
		void onPosition(float x, float y, RectF anchorRect, HighLightOptions options);
	}

	public interface OnClickCallback {
		void onClick();
	}

	/**
	 * Filled in by the listener; the values become the tip's left and top margins within the mask,
	 * in pixels.
	 */
	public static class HighLightOptions {
		public float horizontalMargin;
		public float topMargin;
	}

	private static class Item {
		View anchor;
		int tipLayoutId;
		HighLightListener listener;
		/**
		 * The anchor's bounds in decor-view coordinates, set by show and read by the mask's
		 * onDraw.
		 */
		RectF rect = new RectF();
	}

	private final Activity activity;
	private final List<Item> items = new ArrayList<>();
	private OnClickCallback clickCallback;

	public HighLight(Activity activity) {
		this.activity = activity;
	}

	public HighLight addHighLight(View anchor, int tipLayoutId, HighLightListener listener) {
		Item item = new Item();
		item.anchor = anchor;
		item.tipLayoutId = tipLayoutId;
		item.listener = listener;
		items.add(item);
		return this;
	}

	public HighLight setClickCallback(OnClickCallback callback) {
		clickCallback = callback;
		return this;
	}

	public void show() {
		final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		int[] decorPos = new int[2];
		decor.getLocationOnScreen(decorPos);
		final MaskView mask = new MaskView(activity);
		for (Item item : items) {
			int[] pos = new int[2];
			item.anchor.getLocationOnScreen(pos);
			float x = pos[0] - decorPos[0];
			// Subtracting the decor view's screen position puts the anchor in the same coordinates
			// the mask draws in.
			float y = pos[1] - decorPos[1];
			item.rect.set(x, y, x + item.anchor.getWidth(), y + item.anchor.getHeight());
			HighLightOptions options = new HighLightOptions();
			item.listener.onPosition(x, y, item.rect, options);
			// The mask is passed only to build layout params; the tip is added with its own params
			// just below.
			View tip = LayoutInflater.from(activity).inflate(item.tipLayoutId, mask, false);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = (int) options.horizontalMargin;
			lp.topMargin = (int) options.topMargin;
			mask.addView(tip, lp);
		}
		mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mask is removed before the callback runs, so the callback sees the activity
				// without it.
				decor.removeView(mask);
				if (clickCallback != null) {
					clickCallback.onClick();
				}
			}
		});
		// Added last, so it covers the whole decor view and catches every tap.
		decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private class MaskView extends FrameLayout {
		private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		MaskView(Context context) {
			super(context);
			setWillNotDraw(false);
			// On a software layer, the CLEAR paint erases the dim already drawn in this view, so
			// the activity shows through each hole.
			setLayerType(LAYER_TYPE_SOFTWARE, null);
			clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The dim is painted first and each anchor's rectangle is then erased with 8-pixel
			// corners.
			canvas.drawColor(0xCC000000);
			for (Item item : items) {
				canvas.drawRoundRect(item.rect, 8, 8, clearPaint);
			}
		}
	}
}
