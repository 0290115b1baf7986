/*
 * Clips an ImageView's drawing to a rounded rectangle of radius 6dp. Once both image dimensions
 * are set above zero, measuring keeps the width the layout gives and derives the height from the
 * image's proportions.
 */
package com.zalremex.view.roundimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners. Once the image's own size is set, the view's height follows its
 * width in the image's proportions.
 */
public class RoundedImageView extends ImageView {

	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();
	private final float radius;
	private int imageWidth;
	private int imageHeight;

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 6dp in pixels: on a display with density 3 the radius is 18 pixels.
		radius = 6 * getResources().getDisplayMetrics().density;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
		requestLayout();
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (imageWidth > 0 && imageHeight > 0) {
			int width = getMeasuredWidth();
			// The product is taken in long so large sizes don't overflow: width 1080 with an
			// 800x600 image gives height 810.
			setMeasuredDimension(width, (int) ((long) width * imageHeight / imageWidth));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilt on every draw, so the clip follows the view's current size.
		clipPath.reset();
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// save and restore keep the clip from reaching whatever draws after the image.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
