/*
 * UI-thread step of ImageSendCallback.onProgress that writes the upload percentage to the holder's
 * text, so 45 becomes "45%".
 */
package com.zalremex.adapter;

class ImageProgressRunnable implements Runnable {
	final ImageSendCallback callback;
	final int progress;

	ImageProgressRunnable(ImageSendCallback callback, int progress) {
		this.callback = callback;
		this.progress = progress;
	}

	@Override
	public void run() {
		// update progress text
		callback.holder.progressText.setText(this.progress + "%");
	}
}
