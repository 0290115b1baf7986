/*
 * Holds one bitmap that rotate turns and replaces, sending each new copy to the handler. getBitmap
 * cuts the current copy to the crop view's frame. setBitmap must come before rotate or getBitmap,
 * as both read the bitmap's size.
 */
package com.zalremex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;

/**
 * Turns the edited bitmap and sends each result to the handler as a message with what 0 and the
 * bitmap in obj; the handler puts it into the crop view. getBitmap gives the part inside the crop
 * view's frame.
 */
public class ImageRotator {

	private final CropImageView cropView;
	private final Handler handler;
	private Bitmap bitmap;

	public ImageRotator(Context context, CropImageView cropView, Handler handler) {
		this.cropView = cropView;
		this.handler = handler;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void rotate(float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Each call turns the previous result, so turns add up; a 90-degree turn of a 400x300
		// bitmap gives 300x400, with filtering on.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		handler.sendMessage(handler.obtainMessage(0, bitmap));
	}

	public Bitmap getBitmap() {
		// The frame is asked for in the current bitmap's size, so after a turn it is measured in
		// the turned pixels.
		Rect frame = cropView.getCropRect(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
	}
}
