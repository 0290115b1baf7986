/*
 * After a failed image download, on the UI thread, it closes the progress dialog and shows the
 * activity's error image in its place.
 */
package com.zalremex.activity;

final class ImageLoadFailRunnable implements Runnable {
    final ImageDownloadCallback callback;

    ImageLoadFailRunnable(ImageDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.progressDialog.dismiss();
        callback.activity.imageView.setImageResource(callback.activity.errorResId);
    }
}
