/*
 * Closes the chat screen with a long toast when the user has been removed from the group that is
 * currently open in the chat.
 */
package com.zalremex.activity;

import android.widget.Toast;

class GroupRemovedRunnable implements Runnable {

	final ChatActivity.ChatEventHandler owner;
	final String username;

	GroupRemovedRunnable(ChatActivity.ChatEventHandler owner, String username) {
		this.owner = owner;
		this.username = username;
	}

	@Override
	public void run() {

		// Compares the event's group name with the open chat; if they differ, nothing happens.
		if (owner.activity.toChatUsername.equals(username)) {
			Toast.makeText(owner.activity, "你被群创建者从此群中移除",
					Toast.LENGTH_LONG).show();
			owner.activity.finish();
		}
	}
}
