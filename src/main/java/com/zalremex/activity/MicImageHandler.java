/*
 * Animates the microphone volume icon: each message's what value picks which drawable to show.
 */
package com.zalremex.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 音量动画handler
 * 
 */
class MicImageHandler extends Handler {

	final ChatActivity activity;

	MicImageHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is used as an index into micImages, so senders must keep it between 0 and the
		// array length minus 1.
		activity.micImage.setImageDrawable(activity.micImages[msg.what]);
	}
}
