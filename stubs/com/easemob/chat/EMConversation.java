// Stand-in for the Easemob chat SDK's com.easemob.chat.EMConversation: the signed-in user's messages
// with one peer, oldest first, and the count of unread received ones.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	final String userName;
	final List<EMMessage> messages = new ArrayList<EMMessage>();
	int unreadCount;

	EMConversation(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Always false here, since all conversations are one-to-one, while the SDK's reports whether
	 * the conversation is a group chat.
	 */
	public boolean getIsGroup() {
		return false;
	}

	public boolean isGroup() {
		return getIsGroup();
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public int getMsgCount() {
		return messages.size();
	}

	public EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public EMMessage getMessage(int position) {
		return messages.get(position);
	}

	public EMMessage getMessage(String msgId) {
		for (EMMessage m : messages) {
			if (m.getMsgId().equals(msgId))
				return m;
		}
		return null;
	}

	/** Adds a message once (by id); a received one counts as unread. */
	public void addMessage(EMMessage msg) {
		if (getMessage(msg.getMsgId()) != null)
			return;
		messages.add(msg);
		if (msg.direct == EMMessage.Direct.RECEIVE)
			unreadCount++;
	}

	public void removeMessage(String msgId) {
		EMMessage m = getMessage(msgId);
		if (m != null)
			messages.remove(m);
	}

	public int getUnreadMsgCount() {
		return unreadCount;
	}

	public void resetUnsetMsgCount() {
		unreadCount = 0;
	}
}
