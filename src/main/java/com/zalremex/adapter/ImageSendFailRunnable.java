package com.zalremex.adapter;

import android.view.View;
import android.widget.Toast;

import com.zalremex.R;

/**
 * Hides the progress views and shows the fail icon plus a short toast. The message is
 * not resent.
 */
class ImageSendFailRunnable implements Runnable {
	final ImageSendCallback callback;

	ImageSendFailRunnable(ImageSendCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.holder.progressBar.setVisibility(View.GONE);
		callback.holder.progressText.setVisibility(View.GONE);
		callback.holder.failIcon.setVisibility(View.VISIBLE);
		Toast.makeText(callback.adapter.activity, callback.adapter.activity.getString(R.string.send_fail) + callback.adapter.activity.getString(R.string.connect_failuer_toast),
				Toast.LENGTH_SHORT).show();
	}
}
