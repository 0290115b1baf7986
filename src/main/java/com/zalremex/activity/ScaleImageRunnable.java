/*
 * Runs on the UI thread once the large image has downloaded. It decodes the file at localPath
 * scaled to the screen, shows either the bitmap or the error image, and then dismisses the
 * progress dialog if one exists.
 */
package com.zalremex.activity;

import android.util.DisplayMetrics;

import com.zalremex.utils.ImageCache;
import com.easemob.util.ImageUtils;

final class ScaleImageRunnable implements Runnable {
    final ImageDownloadCallback callback;

    ScaleImageRunnable(ImageDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DisplayMetrics metrics = new DisplayMetrics();
        callback.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // The display's pixel width and height are passed as the decode bounds, for example 1080
        // and 1920 on such a screen.
        callback.activity.bitmap = ImageUtils.decodeScaleImage(callback.activity.localPath, screenWidth, screenHeight);
        // A null bitmap means the file could not be decoded: nothing is cached and downloaded
        // keeps its value.
        if (callback.activity.bitmap == null) {
            callback.activity.imageView.setImageResource(callback.activity.errorResId);
        } else {
            callback.activity.imageView.setImageBitmap(callback.activity.bitmap);
            // The bitmap is cached under its local path, and downloaded is set only after a
            // successful decode.
            ImageCache.getInstance().put(callback.activity.localPath, callback.activity.bitmap);
            callback.activity.downloaded = true;
        }
        if (callback.activity.progressDialog != null) {
            callback.activity.progressDialog.dismiss();
        }
    }
}
