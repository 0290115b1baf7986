/*
 * One UI-thread tick of a ChatTimerTask that polls a message's send state. Each tick shows the
 * progress bar and the message's progress percentage. On SUCCESS both are hidden again and the
 * timer is cancelled. On FAIL they are hidden, the fail icon and a toast are shown, and the timer
 * is cancelled. Any other status leaves the timer running for the next tick.
 */
package com.zalremex.adapter;

import android.view.View;
import android.widget.Toast;

import com.zalremex.R;
import com.easemob.chat.EMMessage;

class SendStatusRunnable implements Runnable {
	final ChatTimerTask task;

	SendStatusRunnable(ChatTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Views are made visible first on every tick, so a final status can hide them again within
		// the same run.
		task.holder.progressBar.setVisibility(View.VISIBLE);
		task.holder.progressText.setVisibility(View.VISIBLE);
		task.holder.progressText.setText(task.message.progress + "%");
		if (task.message.status == EMMessage.Status.SUCCESS) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.progressText.setVisibility(View.GONE);
			task.timer.cancel();

		} else if (task.message.status == EMMessage.Status.FAIL) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.progressText.setVisibility(View.GONE);
			task.holder.failIcon.setVisibility(View.VISIBLE);
			Toast.makeText(task.adapter.activity,
					task.adapter.activity.getString(R.string.send_fail) + task.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT)
					.show();
			task.timer.cancel();
		}

	}
}
