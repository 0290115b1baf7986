// Stand-in for the Easemob chat SDK's com.easemob.cloud.HttpFileManager: fetches a chat file from the
// chat server's file store (see com.easemob.chat.ChatServer) or any URL into a local path, reporting progress.
package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class HttpFileManager {
	final String storageUrl;

	public HttpFileManager(Context context, String storageUrl) {
		this.storageUrl = storageUrl;
	}

	/** Runs on the caller's thread; the callback gets onProgress, then onSuccess(localPath) or onError. */
	public void downloadFile(String remoteUrl, String localPath, String appKey, Map<String, String> headers,
			CloudOperationCallback callback) {
		try {
			URLConnection conn = new URL(remoteUrl).openConnection();
			if (headers != null) {
				for (Map.Entry<String, String> h : headers.entrySet())
					conn.setRequestProperty(h.getKey(), h.getValue());
			}
			long total = conn.getContentLengthLong();
			File out = new File(localPath);
			out.getParentFile().mkdirs();
			try (InputStream in = conn.getInputStream(); OutputStream os = new FileOutputStream(out)) {
				byte[] buf = new byte[8192];
				long done = 0;
				int n;
				while ((n = in.read(buf)) > 0) {
					os.write(buf, 0, n);
					done += n;
					if (total > 0)
						callback.onProgress((int) (done * 100 / total));
				}
			}
			callback.onSuccess(localPath);
		} catch (Exception e) {
			callback.onError(String.valueOf(e.getMessage()));
		}
	}
}
