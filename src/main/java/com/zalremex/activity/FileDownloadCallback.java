package com.zalremex.activity;

import com.easemob.cloud.CloudOperationCallback;

/**
 * Relays each download event to the UI thread of the activity that started the download, wrapped
 * in its own Runnable.
 */
final class FileDownloadCallback implements CloudOperationCallback {
    final FileDownloadRunnable runnableOwner;

    FileDownloadCallback(FileDownloadRunnable runnableOwner) {
        this.runnableOwner = runnableOwner;
    }

    @Override
    public void onSuccess(String data) {
        Runnable openFileRunnable = new OpenFileRunnable(this);
        runnableOwner.activity.runOnUiThread(openFileRunnable);
    }

    @Override
    public void onError(String msg) {
        Runnable errorRunnable = new DownloadErrorRunnable(this, msg);
        runnableOwner.activity.runOnUiThread(errorRunnable);
    }

    @Override
    public void onProgress(int progress) {
        Runnable progressRunnable = new SetProgressRunnable(this, progress);
        runnableOwner.activity.runOnUiThread(progressRunnable);
    }
}
