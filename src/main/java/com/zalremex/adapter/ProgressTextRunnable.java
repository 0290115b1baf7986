/*
 * Writes the transfer percentage to the holder's text, so 80 becomes "80%"; it is posted only for
 * image messages.
 */
package com.zalremex.adapter;

class ProgressTextRunnable implements Runnable {
	final MessageProgressCallback callback;
	final int progress;

	ProgressTextRunnable(MessageProgressCallback callback, int progress) {
		this.callback = callback;
		this.progress = progress;
	}

	@Override
	public void run() {
		callback.holder.progressText.setText(progress + "%");
	}
}
