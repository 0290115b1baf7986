/*
 * Closes the chat screen with a long toast when the group that was destroyed is the one currently
 * open in the chat.
 */
package com.zalremex.activity;

import android.widget.Toast;

class GroupDestroyedRunnable implements Runnable {

	final ChatActivity.ChatEventHandler owner;
	final String username;

	GroupDestroyedRunnable(ChatActivity.ChatEventHandler owner, String username) {
		this.owner = owner;
		this.username = username;
	}

	@Override
	public void run() {
		// 提示用户群聊解散
		if (owner.activity.toChatUsername.equals(username)) {
			Toast.makeText(owner.activity, "当前群聊已被群创建者解散",
					Toast.LENGTH_LONG).show();
			owner.activity.finish();
		}
	}
}
