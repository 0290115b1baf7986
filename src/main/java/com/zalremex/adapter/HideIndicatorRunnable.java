/*
 * Runs on the UI thread after SendCallback.onError and hides the holder's progress bar with
 * INVISIBLE, which keeps its layout space.
 */
package com.zalremex.adapter;

import android.view.View;

class HideIndicatorRunnable implements Runnable {
	final SendCallback callback;

	HideIndicatorRunnable(SendCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.holder.progressBar.setVisibility(View.INVISIBLE);
	}
}
