/*
 * Memory cache of bitmap drawables whose sizes are counted in kilobytes against the limit given to
 * the constructor. When an entry leaves the cache, a counting drawable is told it is no longer
 * cached. Any other drawable's bitmap is added, as a soft reference, to the owning ImageCache's
 * reusable pool if bitmaps can be reused.
 */
package com.zalremex.utils.huanxin;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache<String, BitmapDrawable> {
    final ImageCache memoryCache;

    BitmapLruCache(ImageCache memoryCache, int imageMaxMemory) {
        super(imageMaxMemory);
        this.memoryCache = memoryCache;
    }

    @Override
    protected int sizeOf(String key, BitmapDrawable value) {
        return sizeInKilobytes(key, value);
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
        onEntryEvicted(evicted, key, oldValue, newValue);
    }

    protected void onEntryEvicted(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
        if (CountingBitmapDrawable.class.isInstance(oldValue)) {
            ((CountingBitmapDrawable) oldValue).setCached(false);
        } else {
            if (ImageUtils.canReuseBitmaps()) {
                memoryCache.reusableBitmaps.add(new SoftReference<>(oldValue.getBitmap()));
            }
        }
    }

    protected int sizeInKilobytes(String key, BitmapDrawable value) {
        // Integer division rounds down, so anything under 1024 bytes would weigh 0; it is counted
        // as 1 so every entry uses some of the limit.
        int kilobytes = ImageCache.getBitmapSize(value) / 1024;
        if (kilobytes == 0) return 1;
        return kilobytes;
    }
}
