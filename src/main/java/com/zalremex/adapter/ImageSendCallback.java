/*
 * Tracks an image message send and turns each SDK callback into a runnable posted through the
 * activity's runOnUiThread, because the holder's views may only be changed on the UI thread.
 * Success hides the progress views, an error also shows the fail icon and a toast, and progress
 * updates the percentage text.
 */
package com.zalremex.adapter;

import android.util.Log;

import com.easemob.EMCallBack;

class ImageSendCallback implements EMCallBack {
	final ChatAdapter adapter;
	final ChatAdapter.MessageViewHolder holder;

	ImageSendCallback(ChatAdapter adapter, ChatAdapter.MessageViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		Log.d("msg", "send image message successfully");
		adapter.activity.runOnUiThread(new ImageSendDoneRunnable(this));
	}

	@Override
	public void onError(int code, String error) {
		adapter.activity.runOnUiThread(new ImageSendFailRunnable(this));
	}

	@Override
	public void onProgress(final int progress, String status) {
		adapter.activity.runOnUiThread(new ImageProgressRunnable(this, progress));
	}
}
