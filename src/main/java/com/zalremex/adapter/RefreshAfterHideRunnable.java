/*
 * Runs after SendCallback.onSuccess: it hides the progress bar, keeping its space, then refreshes
 * the adapter so rows rebind.
 */
package com.zalremex.adapter;

import android.view.View;

class RefreshAfterHideRunnable implements Runnable {
	final SendCallback callback;

	RefreshAfterHideRunnable(SendCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.holder.progressBar.setVisibility(View.INVISIBLE);
		callback.adapter.notifyDataSetChanged();
	}
}
