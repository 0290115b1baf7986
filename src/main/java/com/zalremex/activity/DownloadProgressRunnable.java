/*
 * Runs on the UI thread for each progress report and writes the download percentage into the
 * progress dialog's message, for example 42%.
 */
package com.zalremex.activity;

final class DownloadProgressRunnable implements Runnable {
    final ImageDownloadCallback callback;
    final int progress;

    DownloadProgressRunnable(ImageDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.activity.progressDialog.setMessage("下载图片: " + progress + "%");
    }
}
