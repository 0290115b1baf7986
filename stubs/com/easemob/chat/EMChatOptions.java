// Stand-in for the Easemob chat SDK's com.easemob.chat.EMChatOptions (voice plays on the speaker).
package com.easemob.chat;

public class EMChatOptions {
	boolean useSpeaker = true;

	public boolean getUseSpeaker() {
		return useSpeaker;
	}
}
