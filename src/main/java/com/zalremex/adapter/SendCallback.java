/*
 * Send callback that only manages the progress bar. Success hides it and refreshes the list, an
 * error hides it without showing a fail icon or refreshing, and progress reports are ignored.
 */
package com.zalremex.adapter;

import com.easemob.EMCallBack;

class SendCallback implements EMCallBack {
	final ChatAdapter adapter;
	final ChatAdapter.MessageViewHolder holder;

	SendCallback(ChatAdapter adapter, ChatAdapter.MessageViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		adapter.activity.runOnUiThread(new RefreshAfterHideRunnable(this));
	}

	@Override
	public void onError(int code, String error) {
		adapter.activity.runOnUiThread(new HideIndicatorRunnable(this));
	}

	@Override
	public void onProgress(int progress, String status) {

	}

}
