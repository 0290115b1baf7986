package com.zalremex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the bitmap being edited, fitted to the view, with a frame drawn round it.
 */
public class CropImageView extends ImageView {

	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF frame = new RectF();
	private boolean showFrame;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
		framePaint.setColor(Color.WHITE);
	}

	public void clear() {
		showFrame = false;
		setImageDrawable(null);
	}

	/** Shows the bitmap; showFrame draws the frame round it. */
	public void setImageBitmap(Bitmap bitmap, boolean showFrame) {
		this.showFrame = showFrame;
		setImageBitmap(bitmap);
	}

	public void setBitmap(Bitmap bitmap, boolean showFrame) {
		setImageBitmap(bitmap, showFrame);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showFrame && getDrawable() != null) {
			frame.set(getDrawable().getBounds());
			getImageMatrix().mapRect(frame);
			frame.offset(getPaddingLeft(), getPaddingTop());
			canvas.drawRect(frame, framePaint);
		}
	}
}
