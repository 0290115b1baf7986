package com.zalremex.huanxin;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * LRU cache of BitmapDrawables keyed by String; sizes are in kilobytes, so maxSize is a kilobyte
 * budget.
 */
class ImageLruCache extends LruCache {

    final ImageCache cache;

    ImageLruCache(ImageCache cache, int maxSize) {
        super(maxSize);
        this.cache = cache;
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        // Every key must be a String and every value a BitmapDrawable, or these casts throw.
        onEntryEvicted(evicted, (String) key, (BitmapDrawable) oldValue, (BitmapDrawable) newValue);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeInKb((String) key, (BitmapDrawable) value);
    }

    /**
     * Notify the removed entry that is no longer being cached
     */
    protected void onEntryEvicted(boolean evicted, String key, BitmapDrawable oldValue,
                                  BitmapDrawable newValue) {
        if (CountingBitmapDrawable.class.isInstance(oldValue)) {
            // The removed entry is a counting drawable, so release its cache reference
            ((CountingBitmapDrawable) oldValue).updateCacheRef(false);
        } else if (CacheUtils.canCacheSoftly()) {
            // The removed entry is a standard BitmapDrawable; keep its bitmap as a SoftReference
            this.cache.softBitmaps.add(new SoftReference<Bitmap>(oldValue.getBitmap()));
        }
    }

    /**
     * Measure item size in approximate kilobytes, min item size is 1kb
     */
    protected int sizeInKb(String key, BitmapDrawable value) {
        // Integer division rounds down, e.g. 1500 bytes counts as 1 KB and anything under 1024
        // bytes gives 0, raised to 1 below so no entry is free.
        int sizeInKb = (ImageCache.getSizeInBytes(value) / 1024);
        if (sizeInKb == 0) {
            sizeInKb = 1;
        }
        return sizeInKb;
    }
}
