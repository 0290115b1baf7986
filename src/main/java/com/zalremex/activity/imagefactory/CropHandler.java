/*
 * Created with no looper argument, so it binds to the thread that constructs it, and
 * setImageBitmap runs there. A message whose what is not 0 is dropped.
 */
package com.zalremex.activity.imagefactory;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Puts each bitmap the rotator sends (what 0) into the crop view.
 */
class CropHandler extends Handler {
	final CropModule module;

	CropHandler(CropModule module) {
		this.module = module;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			module.cropView.setImageBitmap((Bitmap) msg.obj, true);
		}
	}
}
