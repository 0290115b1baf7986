/*
 * One UI-thread tick of StatusPollTask that shows the progress bar until the message's status is
 * final. SUCCESS hides the bar with INVISIBLE and cancels the timer. FAIL also shows the fail icon
 * and a toast before cancelling. Any other status keeps polling, with no percentage text shown.
 */
package com.zalremex.adapter;

import android.view.View;
import android.widget.Toast;

import com.zalremex.R;
import com.easemob.chat.EMMessage;

class StatusPollRunnable implements Runnable {
	final StatusPollTask task;

	StatusPollRunnable(StatusPollTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.holder.progressBar.setVisibility(View.VISIBLE);
		if (task.message.status == EMMessage.Status.SUCCESS) {
			task.holder.progressBar.setVisibility(View.INVISIBLE);
			task.timer.cancel();
		} else if (task.message.status == EMMessage.Status.FAIL) {
			task.holder.progressBar.setVisibility(View.INVISIBLE);
			task.holder.failIcon.setVisibility(View.VISIBLE);
			Toast.makeText(task.adapter.activity, task.adapter.activity.getString(R.string.send_fail) + task.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT)
					.show();
			task.timer.cancel();
		}

	}
}
