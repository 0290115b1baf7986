/*
 * Receives the events for the large-image download into the activity's localPath and hands all
 * view work to the UI thread. Success decodes and shows the image, progress updates the dialog
 * text, and an error shows the error image.
 */
package com.zalremex.activity;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

final class ImageDownloadCallback implements CloudOperationCallback {
    final ShowBigImage activity;

    ImageDownloadCallback(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        activity.runOnUiThread(new ScaleImageRunnable(this));
    }

    @Override
    public void onError(String msg) {
        Log.e("###", "offline file transfer error:" + msg);
        // The partly written file is deleted first, so a later attempt does not find a broken
        // image at localPath.
        File file = new File(activity.localPath);
        if (file.exists()) {
            file.delete();
        }
        activity.runOnUiThread(new ImageLoadFailRunnable(this));
    }

    @Override
    public void onProgress(int progress) {
        Log.d("ease", "Progress: " + progress);
        activity.runOnUiThread(new DownloadProgressRunnable(this, progress));
    }
}
