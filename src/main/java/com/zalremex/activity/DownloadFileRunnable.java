/*
 * Starts a large-image download for ShowBigImage, meant to run off the UI thread. run passes the
 * remote url, the activity's localPath as the target, the configured app key and the request
 * params to HttpFileManager, and the given callback receives the success, error and progress
 * events.
 */
package com.zalremex.activity;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

final class DownloadFileRunnable implements Runnable {
    final ShowBigImage activity;
    final HttpFileManager manager;
    final String url;
    final Map params;
    final CloudOperationCallback callback;

    DownloadFileRunnable(ShowBigImage activity, HttpFileManager manager, String url, Map params, CloudOperationCallback callback) {
        this.activity = activity;
        this.manager = manager;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.downloadFile(url, activity.localPath, EMChatConfig.getInstance().APPKEY, params, callback);
    }
}
