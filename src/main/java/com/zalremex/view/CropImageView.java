package com.zalremex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the bitmap being edited, fitted to the view, with the crop frame over it. The frame starts
 * round the whole picture; a finger dragged inside it moves it, one put down on an edge or corner
 * moves that edge or corner. The frame stays inside the picture.
 */
public class CropImageView extends ImageView {

	private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, ALL = 15;

	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF frame = new RectF();
	// The frame as parts of the picture's width and height
	private final RectF crop = new RectF(0, 0, 1, 1);
	// How near an edge a finger takes it, in pixels
	private final float grab;
	// The edges the finger moves
	private int edges;
	private float lastX, lastY;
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
		grab = 24 * context.getResources().getDisplayMetrics().density;
	}

	public void clear() {
		showFrame = false;
		setImageDrawable(null);
	}

	/** Shows the bitmap; showFrame puts the frame round the whole of it. */
	public void setImageBitmap(Bitmap bitmap, boolean showFrame) {
		this.showFrame = showFrame;
		crop.set(0, 0, 1, 1);
		setImageBitmap(bitmap);
	}

	public void setBitmap(Bitmap bitmap, boolean showFrame) {
		setImageBitmap(bitmap, showFrame);
	}

	/** The frame on a picture of this size: the one shown, or a turned one about to replace it. */
	public Rect getCropRect(int width, int height) {
		Rect r = new Rect(Math.round(crop.left * width), Math.round(crop.top * height),
				Math.round(crop.right * width), Math.round(crop.bottom * height));
		r.right = Math.max(r.right, r.left + 1);
		r.bottom = Math.max(r.bottom, r.top + 1);
		return r;
	}

	/** Where the picture lies on the view. */
	private RectF picture() {
		RectF p = new RectF(getDrawable().getBounds());
		getImageMatrix().mapRect(p);
		p.offset(getPaddingLeft(), getPaddingTop());
		return p;
	}

	/** Where the frame lies on the view. */
	private RectF frame() {
		RectF p = picture();
		frame.set(p.left + crop.left * p.width(), p.top + crop.top * p.height(),
				p.left + crop.right * p.width(), p.top + crop.bottom * p.height());
		return frame;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!showFrame || getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		float x = event.getX(), y = event.getY();
		RectF p = picture();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			edges = grabbed(frame(), x, y);
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && edges != 0) {
			drag((x - lastX) / p.width(), (y - lastY) / p.height(),
					Math.min(1, 2 * grab / p.width()), Math.min(1, 2 * grab / p.height()));
			invalidate();
		}
		lastX = x;
		lastY = y;
		return true;
	}

	/** The edges a finger put down here takes: those it is near, all inside the frame, none outside. */
	private int grabbed(RectF frame, float x, float y) {
		if (x < frame.left - grab || x > frame.right + grab || y < frame.top - grab || y > frame.bottom + grab) {
			return 0;
		}
		int taken = 0;
		if (Math.abs(x - frame.left) < grab) {
			taken |= LEFT;
		} else if (Math.abs(x - frame.right) < grab) {
			taken |= RIGHT;
		}
		if (Math.abs(y - frame.top) < grab) {
			taken |= TOP;
		} else if (Math.abs(y - frame.bottom) < grab) {
			taken |= BOTTOM;
		}
		return taken == 0 ? ALL : taken;
	}

	/** Moves the taken edges by dx, dy (parts of the picture), keeping the frame in the picture and at least min big. */
	private void drag(float dx, float dy, float minWidth, float minHeight) {
		if (edges == ALL) {
			crop.offset(clamp(dx, -crop.left, 1 - crop.right), clamp(dy, -crop.top, 1 - crop.bottom));
			return;
		}
		if ((edges & LEFT) != 0) {
			crop.left = clamp(crop.left + dx, 0, crop.right - minWidth);
		}
		if ((edges & RIGHT) != 0) {
			crop.right = clamp(crop.right + dx, crop.left + minWidth, 1);
		}
		if ((edges & TOP) != 0) {
			crop.top = clamp(crop.top + dy, 0, crop.bottom - minHeight);
		}
		if ((edges & BOTTOM) != 0) {
			crop.bottom = clamp(crop.bottom + dy, crop.top + minHeight, 1);
		}
	}

	private static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showFrame && getDrawable() != null) {
			canvas.drawRect(frame(), framePaint);
		}
	}
}
