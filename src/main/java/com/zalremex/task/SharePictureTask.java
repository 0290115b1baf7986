/*
 * Saves a watermarked JPEG copy of a bitmap under a generated name in the save directory,
 * registers the file with the media scanner, then tells the listener on the main thread.
 */
package com.zalremex.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zalremex.applation.MyApplation;
import com.zalremex.utils.BitmapUtils;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.StorageUtils;

public class SharePictureTask extends AsyncTask<Void, Integer, Void> {
    private ShareCallback listener;

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    private Bitmap bitmap;

    public SharePictureTask(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String nameExceptExtension = StorageUtils.generateFileName();
        String extendedFileName = nameExceptExtension + ".jpg";

        String path = StorageUtils.getSaveDirectory() + extendedFileName;
        // The field takes addWatermark's return value, so the watermarked bitmap is the one that
        // gets saved and then recycled.
        bitmap = BitmapUtils.addWatermark(MyApplation.getContext(), bitmap, "比颜值 APP");

        BitmapUtils.saveBitmap(bitmap, path);
        bitmap.recycle();
        CommonUtil.scanMediaFile(MyApplation.getContext(), path);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // setListener must be called before the task finishes, since the listener is used here
        // without a null check.
        listener.onFinished();
    }

    public interface ShareCallback {
        void onFinished();
    }

}
