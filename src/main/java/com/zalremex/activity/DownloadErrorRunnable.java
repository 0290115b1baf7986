/*
 * Runs on the UI thread after a file download fails: it deletes any partial local file the
 * activity holds, shows a short toast with the error message, and then closes the activity.
 */
package com.zalremex.activity;

import android.widget.Toast;

final class DownloadErrorRunnable implements Runnable {
    final FileDownloadCallback callback;
    final String msg;

    DownloadErrorRunnable(FileDownloadCallback callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (callback.runnableOwner.activity.file != null && callback.runnableOwner.activity.file.exists()) {
            callback.runnableOwner.activity.file.delete();
        }
        Toast.makeText(callback.runnableOwner.activity, "下载文件失败: " + msg, Toast.LENGTH_SHORT).show();
        callback.runnableOwner.activity.finish();
    }
}
