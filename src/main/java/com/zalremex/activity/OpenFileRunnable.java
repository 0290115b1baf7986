/*
 * After a successful file download, on the UI thread, it opens the activity's file with FileUtils
 * and then closes the activity.
 */
package com.zalremex.activity;

import com.easemob.util.FileUtils;

final class OpenFileRunnable implements Runnable {
    final FileDownloadCallback callback;

    OpenFileRunnable(FileDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FileUtils.openFile(callback.runnableOwner.activity.file, callback.runnableOwner.activity);
        callback.runnableOwner.activity.finish();
    }
}
