/*
 * Bitmap drawable that counts how many caches and displays hold it, and recycles its bitmap once
 * both counts reach zero or below, but only after it has been shown at least once. Each setter
 * changes its count under the object lock and then checks whether to recycle.
 */
package com.zalremex.utils.huanxin;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class CountingBitmapDrawable extends BitmapDrawable {
    static final String TAG = "CountingBitmapDrawable";

    private int cacheCount = 0;
    private int displayCount = 0;
    private boolean wasDisplayed;

    public CountingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setDisplayed(boolean displayed) {
        synchronized (this) {
            if (displayed) {
                displayCount++;
                wasDisplayed = true;
            } else {
                displayCount--;
            }
        }
        recycleIfUnused();
    }

    public void setCached(boolean cached) {
        synchronized (this) {
            if (cached) {
                cacheCount++;
            } else {
                cacheCount--;
            }
        }
        recycleIfUnused();
    }

    private synchronized void recycleIfUnused() {
        // Because of wasDisplayed, a bitmap that is cached and then evicted without ever being
        // shown is not recycled here.
        if (cacheCount <= 0 && displayCount <= 0 && wasDisplayed) {
            if (hasValidBitmap()) {
                getBitmap().recycle();
            }
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
