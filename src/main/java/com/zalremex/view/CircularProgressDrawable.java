package com.zalremex.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.zalremex.R;

/**
 * A turning arc whose length swings between the minimum and maximum sweep angles; with several
 * colours the arc takes the next one at each swing.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

	public interface ProgressListener {
		void onEnd(CircularProgressDrawable drawable);
	}

	private static final long FRAME_MS = 16;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcBounds = new RectF();
	private final int[] colors;
	private final float strokeWidth;
	private final float sweepSpeed;
	private final float rotationSpeed;
	private final int minSweepAngle;
	private final int maxSweepAngle;
	private ProgressListener progressListener;
	private boolean running;
	private long startTime;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			invalidateSelf();
			if (running) {
				scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
			}
		}
	};

	private CircularProgressDrawable(int[] colors, float strokeWidth, float sweepSpeed, float rotationSpeed,
			int minSweepAngle, int maxSweepAngle) {
		this.colors = colors;
		this.strokeWidth = strokeWidth;
		this.sweepSpeed = sweepSpeed;
		this.rotationSpeed = rotationSpeed;
		this.minSweepAngle = minSweepAngle;
		this.maxSweepAngle = maxSweepAngle;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(colors[0]);
	}

	public void setProgressListener(ProgressListener listener) {
		progressListener = listener;
	}

	@Override
	public void draw(Canvas canvas) {
		float t = (SystemClock.uptimeMillis() - startTime) / 1000f;
		// One swing of the sweep (short to long and back) takes 1.5 s at speed 1.
		float swing = t * sweepSpeed / 1.5f;
		int index = (int) swing % colors.length;
		float phase = swing - (int) swing;
		float wave = phase < 0.5f ? phase * 2 : (1 - phase) * 2;
		float sweep = minSweepAngle + (maxSweepAngle - minSweepAngle) * wave;
		float start = (t * 360f * rotationSpeed) % 360f;
		paint.setColor(colors[index]);
		canvas.drawArc(arcBounds, start, sweep, false, paint);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		float inset = strokeWidth / 2f + .5f;
		arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
	}

	@Override
	public void start() {
		if (running) {
			return;
		}
		running = true;
		startTime = SystemClock.uptimeMillis();
		scheduleSelf(frame, startTime + FRAME_MS);
	}

	@Override
	public void stop() {
		if (!running) {
			return;
		}
		running = false;
		unscheduleSelf(frame);
		if (progressListener != null) {
			progressListener.onEnd(this);
		}
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	public static class Builder {
		private int[] colors;
		private float strokeWidth;
		private float sweepSpeed;
		private float rotationSpeed;
		private int minSweepAngle;
		private int maxSweepAngle;

		public Builder(Context context) {
			this(context, false);
		}

		/** editMode: built for the layout editor; the defaults are the same. */
		public Builder(Context context, boolean editMode) {
			Resources res = context.getResources();
			colors = new int[] { res.getColor(R.color.cpb_default_color) };
			strokeWidth = res.getDimension(R.dimen.cpb_default_stroke_width);
			sweepSpeed = Float.parseFloat(res.getString(R.string.cpb_default_sweep_speed));
			rotationSpeed = Float.parseFloat(res.getString(R.string.cpb_default_rotation_speed));
			minSweepAngle = res.getInteger(R.integer.cpb_default_min_sweep_angle);
			maxSweepAngle = res.getInteger(R.integer.cpb_default_max_sweep_angle);
		}

		public Builder color(int color) {
			colors = new int[] { color };
			return this;
		}

		public Builder colors(int[] colors) {
			this.colors = colors;
			return this;
		}

		public Builder sweepSpeed(float sweepSpeed) {
			this.sweepSpeed = sweepSpeed;
			return this;
		}

		public Builder rotationSpeed(float rotationSpeed) {
			this.rotationSpeed = rotationSpeed;
			return this;
		}

		public Builder strokeWidth(float strokeWidth) {
			this.strokeWidth = strokeWidth;
			return this;
		}

		public Builder minSweepAngle(int minSweepAngle) {
			this.minSweepAngle = minSweepAngle;
			return this;
		}

		public Builder maxSweepAngle(int maxSweepAngle) {
			this.maxSweepAngle = maxSweepAngle;
			return this;
		}

		public CircularProgressDrawable build() {
			return new CircularProgressDrawable(colors, strokeWidth, sweepSpeed, rotationSpeed, minSweepAngle,
					maxSweepAngle);
		}
	}
}
