/*
 * Receives the download events for ShowNormalFileActivity, which may arrive off the UI thread, and
 * posts each one to that thread with runOnUiThread: success opens the file, error cleans up and
 * closes, and progress moves the bar.
 */
package com.zalremex.activity;

import com.easemob.cloud.CloudOperationCallback;

final class FileDownloadCallback implements CloudOperationCallback {
    final FileDownloadRunnable runnableOwner;

    FileDownloadCallback(FileDownloadRunnable runnableOwner) {
        this.runnableOwner = runnableOwner;
    }

    @Override
    public void onSuccess(String data) {
        runnableOwner.activity.runOnUiThread(new OpenFileRunnable(this));
    }

    @Override
    public void onError(String msg) {
        runnableOwner.activity.runOnUiThread(new DownloadErrorRunnable(this, msg));
    }

    @Override
    public void onProgress(int progress) {
        runnableOwner.activity.runOnUiThread(new SetProgressRunnable(this, progress));
    }
}
