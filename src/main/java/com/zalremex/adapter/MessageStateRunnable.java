/*
 * Applies a message's final send status to its row on the UI thread. A VIDEO message always has
 * its percentage text hidden first. SUCCESS hides the progress bar and fail icon, and FAIL hides
 * the bar, shows the fail icon and a short toast joining the send_fail and connect_failuer_toast
 * strings. A FILE row uses INVISIBLE so its layout keeps the space, while other types use GONE.
 * Any other status changes only the video text.
 */
package com.zalremex.adapter;

import android.view.View;
import android.widget.Toast;

import com.zalremex.R;
import com.easemob.chat.EMMessage;

class MessageStateRunnable implements Runnable {
	final ChatAdapter adapter;
	final EMMessage message;
	final ChatAdapter.MessageViewHolder holder;

	MessageStateRunnable(ChatAdapter adapter, EMMessage message,
			ChatAdapter.MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void run() {
		if (message.getType() == EMMessage.Type.VIDEO) {
			holder.progressText.setVisibility(View.GONE);
		}
		if (message.status == EMMessage.Status.SUCCESS) {
			if (message.getType() == EMMessage.Type.FILE) {
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.failIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
			}
		} else if (message.status == EMMessage.Status.FAIL) {
			if (message.getType() == EMMessage.Type.FILE) {
				holder.progressBar.setVisibility(View.INVISIBLE);
			} else {
				holder.progressBar.setVisibility(View.GONE);
			}
			holder.failIcon.setVisibility(View.VISIBLE);
			Toast.makeText(adapter.activity,
					adapter.activity.getString(R.string.send_fail) + adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT)
					.show();
		}

	}
}
