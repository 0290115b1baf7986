// Stand-in for the Easemob chat SDK's com.easemob.chat.VoiceMessageBody (a recorded file and its length in seconds).
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
	final int length;

	public VoiceMessageBody(File file, int length) {
		super(file);
		this.length = length;
	}

	public int getLength() {
		return length;
	}
}
