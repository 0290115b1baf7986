/*
 * TimerTask whose run executes on the Timer's background thread and posts a StatusPollRunnable to
 * the UI thread on each tick. It carries its own Timer so that runnable can cancel the polling
 * once the message succeeds or fails.
 */
package com.zalremex.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class StatusPollTask extends TimerTask {
	final ChatAdapter adapter;
	final ChatAdapter.MessageViewHolder holder;
	final EMMessage message;
	final Timer timer;

	StatusPollTask(ChatAdapter adapter, ChatAdapter.MessageViewHolder holder,
			EMMessage message, Timer timer) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public void run() {
		adapter.activity.runOnUiThread(new StatusPollRunnable(this));
	}
}
