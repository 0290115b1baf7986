/*
 * Receives read receipts from the chat SDK. It marks the matching message in the sender's
 * conversation as acked, stops the broadcast, and refreshes the chat list so the read state is
 * drawn.
 */
package com.zalremex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * 消息回执BroadcastReceiver
 * 
 */
class MessageAckedReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	MessageAckedReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String msgId = intent.getStringExtra("msgid");
		String from = intent.getStringExtra("from");

		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(from);
		// When either the conversation or the message cannot be found, nothing is marked, but the
		// broadcast is still stopped and the list is still refreshed.
		if (conversation != null) {
			// 把message设为已读
			EMMessage msg = conversation.getMessage(msgId);

			if (msg != null) {
				msg.isAcked = true;
			}
		}

		// abortBroadcast stops an ordered broadcast from reaching receivers of lower priority; it
		// applies only to ordered broadcasts.
		abortBroadcast();

		activity.adapter.notifyDataSetChanged();

	}
}
