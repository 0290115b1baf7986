/*
 * Downloads the attachment of a chat file message for ShowNormalFileActivity. run builds an
 * HttpFileManager for the configured storage url and fetches the body's remote url into its local
 * url. Events go to a FileDownloadCallback, which holds this runnable so it can reach the
 * activity.
 */
package com.zalremex.activity;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.FileMessageBody;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

final class FileDownloadRunnable implements Runnable {
    final ShowNormalFileActivity activity;
    final FileMessageBody body;
    final Map params;

    FileDownloadRunnable(ShowNormalFileActivity activity, FileMessageBody body, Map params) {
        this.activity = activity;
        this.body = body;
        this.params = params;
    }

    @Override
    public void run() {
        HttpFileManager httpFileManager = new HttpFileManager(activity, EMChatConfig.getInstance().getStorageUrl());
        httpFileManager.downloadFile(body.getRemoteUrl(), body.getLocalUrl(), EMChatConfig.getInstance().APPKEY, params, new FileDownloadCallback(this));
    }
}
