package com.zalremex.activity;

final class SetProgressRunnable implements Runnable {
    final FileDownloadCallback callback;
    final int progress;

    SetProgressRunnable(FileDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Sets the progress bar to the reported value on the UI thread.
        callback.runnableOwner.activity.progressBar.setProgress(progress);
    }
}
