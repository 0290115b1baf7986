/*
 * Runs after a successful image send and hides the progress bar and percentage text with GONE, so
 * they take no space; the fail icon is left as it was.
 */
package com.zalremex.adapter;

import android.view.View;

class ImageSendDoneRunnable implements Runnable {
	final ImageSendCallback callback;

	ImageSendDoneRunnable(ImageSendCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.holder.progressBar.setVisibility(View.GONE);
		callback.holder.progressText.setVisibility(View.GONE);
	}
}
