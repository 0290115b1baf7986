package com.zalremex.adapter;

import android.view.View;
import android.widget.Toast;

import com.zalremex.R;
import com.easemob.chat.EMMessage;

/**
 * Updates one message's progress views from the status held by a ChatTimerTask.
 */
class SendStatusRunnable implements Runnable {
	final ChatTimerTask holder;

	SendStatusRunnable(ChatTimerTask holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		// Progress is shown on every run. Only a final status hides it and cancels the timer,
		// which ends the polling.
		holder.holder.progressBar.setVisibility(View.VISIBLE);
		holder.holder.progressText.setVisibility(View.VISIBLE);
		holder.holder.progressText.setText(holder.message.progress + "%");
		if (holder.message.status == EMMessage.Status.SUCCESS) {
			holder.holder.progressBar.setVisibility(View.GONE);
			holder.holder.progressText.setVisibility(View.GONE);
			holder.timer.cancel();

		} else if (holder.message.status == EMMessage.Status.FAIL) {
			holder.holder.progressBar.setVisibility(View.GONE);
			holder.holder.progressText.setVisibility(View.GONE);
			holder.holder.failIcon.setVisibility(View.VISIBLE);
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(holder.adapter.activity,
					holder.adapter.activity.getString(R.string.send_fail) + holder.adapter.activity.getString(R.string.connect_failuer_toast), 0)
					.show();
			holder.timer.cancel();
		}

	}
}
