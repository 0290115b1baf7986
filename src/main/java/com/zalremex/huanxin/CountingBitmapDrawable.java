/*
 * Bitmap drawable that counts how many caches and views hold it and recycles its bitmap once both
 * counts are zero or below. Recycling also needs the drawable to have been displayed at least
 * once, so a bitmap that is only cached and then evicted is not recycled here. Each update changes
 * one count under the object's lock and then runs the check, which skips a null or already
 * recycled bitmap.
 */
package com.zalremex.huanxin;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class CountingBitmapDrawable extends BitmapDrawable {

    static final String TAG = "CountingBitmapDrawable";

    private int cacheRefCount = 0;
    private int displayRefCount = 0;
    /**
     * Set on the first display and never cleared.
     */
    private boolean wasDisplayed;

    public CountingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void updateDisplayRef(boolean inc) {
        synchronized (this) {
            if (inc) {
                displayRefCount++;
                wasDisplayed = true;
            } else {
                displayRefCount--;
            }
        }
        // Check to see if recycle() can be called
        recycleIfUnused();
    }

    public void updateCacheRef(boolean inc) {
        synchronized (this) {
            if (inc) {
                cacheRefCount++;
            } else {
                cacheRefCount--;
            }
        }
        // Check to see if recycle() can be called
        recycleIfUnused();
    }

    private synchronized void recycleIfUnused() {
        if (cacheRefCount <= 0 && displayRefCount <= 0 && wasDisplayed && hasValidBitmap()) {
            // No longer displayed or cached
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
