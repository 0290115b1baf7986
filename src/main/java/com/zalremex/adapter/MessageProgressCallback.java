/*
 * Follows a message transfer for one holder. Progress is posted as percentage text only for IMAGE
 * messages. On success, image progress views are hidden and the whole adapter is refreshed.
 * onError does nothing, so an error leaves the views as they were.
 */
package com.zalremex.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class MessageProgressCallback implements EMCallBack {
	final ChatAdapter adapter;
	final EMMessage message;
	final ChatAdapter.MessageViewHolder holder;

	MessageProgressCallback(ChatAdapter adapter, EMMessage message,
			ChatAdapter.MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		adapter.activity.runOnUiThread(new ProgressDoneRunnable(this));
	}

	@Override
	public void onError(int code, String error) {

	}

	@Override
	public void onProgress(int progress, String status) {
		// Other message types get no percentage updates.
		if (message.getType() == EMMessage.Type.IMAGE) {
			adapter.activity.runOnUiThread(new ProgressTextRunnable(this,
					progress));
		}
	}
}
