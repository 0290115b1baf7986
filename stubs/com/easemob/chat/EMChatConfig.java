// Stand-in for the Easemob chat SDK's com.easemob.chat.EMChatConfig: the app key and the chat server's file store.
package com.easemob.chat;

public class EMChatConfig {
	private static final EMChatConfig instance = new EMChatConfig();
	/**
	 * Fixed here, while the SDK takes the app key from the application's manifest metadata.
	 */
	public String APPKEY = "zalremex#zalremex";

	public static EMChatConfig getInstance() {
		return instance;
	}

	public String getStorageUrl() {
		return ChatServer.storeDir().toURI().toString();
	}
}
