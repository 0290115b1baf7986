/*
 * Receives delivery receipts from the chat SDK. It sets the delivered flag on the matching
 * message, stops the ordered broadcast, and redraws the chat list.
 */
package com.zalremex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * 消息送达回执receiver
 * 
 */
class MessageDeliveredReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	MessageDeliveredReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String msgId = intent.getStringExtra("msgid");
		String from = intent.getStringExtra("from");

		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(from);
		// A missing conversation or message id leaves every message unchanged, but the steps below
		// still run.
		if (conversation != null) {
			// 把message设为已送达
			EMMessage msg = conversation.getMessage(msgId);
			if (msg != null) {
				msg.isDelivered = true;
			}
		}

		// Stops an ordered broadcast here, so receivers of lower priority do not get this receipt.
		abortBroadcast();

		activity.adapter.notifyDataSetChanged();
	}
}
