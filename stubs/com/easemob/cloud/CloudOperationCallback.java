// Stand-in for the Easemob chat SDK's com.easemob.cloud.CloudOperationCallback (file transfer events).
package com.easemob.cloud;

public interface CloudOperationCallback {
	void onSuccess(String result);

	void onError(String msg);

	void onProgress(int progress);
}
