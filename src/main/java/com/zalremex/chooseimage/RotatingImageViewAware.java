/*
 * Adapts an ImageView to Universal Image Loader's ImageAware so the loader can size, identify and
 * fill it. The view is held weakly, and every method first resolves the reference, falling back to
 * 0, null, true or false once the view is gone. getWidth and getHeight walk from the measured size
 * to the layout size to the reflected max size. setImageBitmap runs each bitmap through
 * BitmapUtils.adjustBitmap with the stored image path before showing it.
 */
package com.zalremex.chooseimage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalremex.utils.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.L;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * {@link ImageAware} holding an {@link ImageView} through a weak reference.
 * Loaded bitmaps are passed through {@link BitmapUtils} before being shown.
 */
public class RotatingImageViewAware implements ImageAware {

	/**
	 * Null when built through the two-argument constructor, and passed to adjustBitmap as null in
	 * that case.
	 */
	private String imagePath;

	/**
	 * Always checks the measured view size. imagePath is passed to BitmapUtils.adjustBitmap for
	 * each loaded bitmap.
	 */
	public RotatingImageViewAware(ImageView imageView, String imagePath) {
		// Chains so the weak reference and the size flag are set in one place before the path is
		// stored.
		this(imageView, true);
		this.imagePath = imagePath;
	}

	/**
	 * @param imageView
	 *            {@link ImageView} that should be wrapped
	 * @param checkActualViewSize
	 *            <b>true</b> - the view's measured size is used when its
	 *            layout size isn't wrap_content
	 */
	public RotatingImageViewAware(ImageView imageView, boolean checkActualViewSize) {
		// A weak reference lets the view be collected. After that, sizes read 0, isCollected is
		// true and setImageDrawable returns false.
		viewRef = new WeakReference<ImageView>(imageView);
		this.checkActualSize = checkActualViewSize;
	}

	/**
	 * Width is taken from the measured view (if enabled and not wrap_content),
	 * then from the layout params, then from the view's max width.
	 *
	 * @return Width as ImageView or <b>0</b> if can't be obtained
	 */
	@Override
	public int getWidth() {
		ImageView imageView = viewRef.get();
		if (imageView != null) {
			final ViewGroup.LayoutParams params = imageView.getLayoutParams();
			int width = 0;
			// Example: a MATCH_PARENT view measured at 480 px returns 480, while a WRAP_CONTENT
			// view skips the measured size.
			if (checkActualSize && params != null
					&& params.width != ViewGroup.LayoutParams.WRAP_CONTENT)
				width = imageView.getWidth(); // Get actual image width
			// Covers a view not measured yet: getWidth() is 0, so a layout width of 360 is used.
			// WRAP_CONTENT (-2) and MATCH_PARENT (-1) fall through to the max width.
			if (width <= 0 && params != null)
				width = params.width; // Get layout width parameter
			if (width <= 0)
				width = readIntField(imageView, "mMaxWidth");// Check maxWidth parameter
			return width;
		} else {
			return 0;
		}

	}

	/**
	 * Height is taken from the measured view (if enabled and not wrap_content),
	 * then from the layout params, then from the view's max height.
	 *
	 * @return Height as ImageView or <b>0</b> if can't be obtained
	 */
	@Override
	public int getHeight() {
		ImageView imageView = viewRef.get();
		if (imageView != null) {
			final ViewGroup.LayoutParams params = imageView.getLayoutParams();
			int height = 0;
			if (checkActualSize && params != null
					&& params.height != ViewGroup.LayoutParams.WRAP_CONTENT)
				height = imageView.getHeight(); // Get actual image height
			// Same fallback order as getWidth: measured size, then layout height, then max height.
			if (height <= 0 && params != null)
				height = params.height; // Get layout height parameter
			// As in getWidth, 0 comes back when no step finds a positive height.
			if (height <= 0)
				height = readIntField(imageView, "mMaxHeight"); // Check maxHeight parameter
			return height;
		} else {
			return 0;
		}

	}

	@Override
	public ViewScaleType getScaleType() {
		ImageView imageView = viewRef.get();
		// Returns null once the view has been collected.
		return imageView != null ? ViewScaleType.fromImageView(imageView)
				: null;
	}

	@Override
	public View getWrappedView() {
		return getImageView();
	}

	@Override
	public boolean isCollected() {
		// True exactly when the weak reference has been cleared.
		ImageView imageView = viewRef.get();
		if(imageView==null){
			return true;
		}else{
			return false;
		}
		
	}

	@Override
	public int getId() {
		ImageView imageView = viewRef.get();
		// Awares wrapping the same recycled view report the same id. Once the view is gone, this
		// object's own hash is used.
		return imageView == null ? super.hashCode() : imageView.hashCode();
	}

	/**
	 * Reads a private ImageView int field by reflection. A value of 0 or less, or
	 * Integer.MAX_VALUE (no max set), gives 0. Any exception, such as a missing field, is logged
	 * and also gives 0.
	 */
	private static int readIntField(Object instance, String fieldName) {
		try {
			Field f = ImageView.class.getDeclaredField(fieldName);
			// Needed because these fields are private to ImageView.
			f.setAccessible(true);
			// The field value arrives boxed and is unboxed here; a field of another type throws
			// and is caught below.
			int fieldValue = (Integer) f.get(instance);
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				return fieldValue;
			}
		} catch (Exception e) {
			L.e(e);
		}
		return 0;
	}

	@Override
	public boolean setImageDrawable(Drawable drawable) {
		ImageView imageView = viewRef.get();
		if (imageView != null) {
			// Drawables are shown as given, without the adjustment applied to bitmaps.
			imageView.setImageDrawable(drawable);
			return true;
		}
		return false;
	}

	@Override
	public boolean setImageBitmap(Bitmap bitmap) {
		ImageView imageView = viewRef.get();
		if (imageView != null) {
			// The view shows the bitmap returned by adjustBitmap, not the one the loader decoded.
			bitmap = BitmapUtils.adjustBitmap(bitmap, imagePath);
			imageView.setImageBitmap(bitmap);
			return true;
		}
		return false;
	}

	/**
	 * Set once in the constructor; when true, getWidth and getHeight try the measured size first.
	 */
	protected boolean checkActualSize;
	/**
	 * Weak, so this object never keeps the view alive.
	 */
	protected Reference<ImageView> viewRef;

	public ImageView getImageView() {
		return viewRef.get();
	}

}
