// Stand-in for the Easemob chat SDK's com.easemob.chat.FileMessageBody: a file kept at a local path,
// and (once it went through the chat server) at a remote URL in the server's file store.
package com.easemob.chat;

import java.io.File;

public class FileMessageBody extends MessageBody {
	String fileName;
	String localUrl;
	String remoteUrl;

	public FileMessageBody(File file) {
		fileName = file.getName();
		localUrl = file.getAbsolutePath();
	}

	public String getFileName() {
		return fileName;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}
}
