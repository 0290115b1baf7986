/*
 * Runs on the UI thread after MessageProgressCallback succeeds. For images it hides the progress
 * bar and text. It always calls notifyDataSetChanged so every row rebinds from current message
 * state.
 */
package com.zalremex.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;

class ProgressDoneRunnable implements Runnable {
	final MessageProgressCallback callback;

	ProgressDoneRunnable(MessageProgressCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback.message.getType() == EMMessage.Type.IMAGE) {
			callback.holder.progressBar.setVisibility(View.GONE);
			callback.holder.progressText.setVisibility(View.GONE);
		}
		callback.adapter.notifyDataSetChanged();
	}
}
