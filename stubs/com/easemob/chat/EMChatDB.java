// Stand-in for the Easemob chat SDK's com.easemob.chat.EMChatDB (the signed-in user's local message store).
package com.easemob.chat;

public class EMChatDB {
	private static final EMChatDB instance = new EMChatDB();

	public static EMChatDB getInstance() {
		return instance;
	}

	public void updateMessageAck(String msgId, boolean acked) {
		EMMessage msg = EMChatManager.getInstance().getMessage(msgId);
		if (msg != null)
			msg.isAcked = acked;
	}
}
