// Stand-in for the Easemob chat SDK's com.easemob.chat.EMChatManager: acts for the signed-in user
// against the in-process chat server (ChatServer).
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;

import java.util.Hashtable;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final EMChatOptions chatOptions = new EMChatOptions();

	public static EMChatManager getInstance() {
		return instance;
	}

	/** Signs in (any password); the callback runs on the main looper. */
	public void login(final String username, String password, final EMCallBack callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (username == null || username.isEmpty()) {
					if (callback != null)
						callback.onError(-1, "invalid user name");
					return;
				}
				ChatServer.login(username);
				if (callback != null)
					callback.onSuccess();
			}
		});
	}

	public void logout(final EMCallBack callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ChatServer.logout();
				if (callback != null)
					callback.onSuccess();
			}
		});
	}

	public String getNewMessageBroadcastAction() {
		return ChatServer.NEW_MESSAGE_ACTION;
	}

	public String getAckMessageBroadcastAction() {
		return ChatServer.ACK_MESSAGE_ACTION;
	}

	public String getDeliveryAckMessageBroadcastAction() {
		return ChatServer.DELIVERY_ACK_ACTION;
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		return ChatServer.store(ChatServer.currentUser());
	}

	/** The conversation with this peer, made empty when there is none yet. */
	public EMConversation getConversation(String username) {
		return ChatServer.conversation(ChatServer.currentUser(), username);
	}

	/**
	 * isGroup is ignored, since this stub keeps only one-to-one conversations, while the SDK uses
	 * it to pick a group conversation.
	 */
	public boolean deleteConversation(String username, boolean isGroup) {
		return getAllConversations().remove(username) != null;
	}

	public EMMessage getMessage(String msgId) {
		for (EMConversation conv : getAllConversations().values()) {
			EMMessage m = conv.getMessage(msgId);
			if (m != null)
				return m;
		}
		return null;
	}

	/** Sends to the message's receipt; the callback runs on the main looper. */
	public void sendMessage(EMMessage msg, EMCallBack callback) {
		ChatServer.send(msg, callback);
	}

	/** Keeps a message in the signed-in user's store (once). */
	public void saveMessage(EMMessage msg) {
		if (getMessage(msg.getMsgId()) == null)
			getConversation(msg.getUserName()).addMessage(msg);
	}

	public void ackMessageRead(String from, String msgId) {
		ChatServer.ackRead(ChatServer.currentUser(), from, msgId);
	}

	/** Fetches a received file message's file again. */
	public void asyncFetchMessage(EMMessage msg) {
		ChatServer.fetch(msg);
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}
}
