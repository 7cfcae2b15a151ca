/*
 * Caches decoded images by url for Volley's ImageLoader, weighing each entry by its byte count.
 * The limit is three screens of pixels at 4 bytes each, so it scales with the display.
 */
package com.norroria.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory image cache of the Volley ImageLoader, sized to hold about three screens of pixels
 * and dropping the least recently used images first.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache(Context context) {
        super(getCacheSize(context));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Entries are weighed in bytes, so the limit set in the constructor is a byte total, not
        // an image count.
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        // The url is the key, so the same url always maps to one cached bitmap.
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    /**
     * Bytes of three full screens at 4 bytes per pixel.
     */
    private static int getCacheSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Example: 1080 x 1920 x 4 = 8,294,400 bytes for one screen.
        int screenBytes = displayMetrics.widthPixels * displayMetrics.heightPixels * 4;
        // Example continued: 8,294,400 x 3 = 24,883,200 bytes, about 24 MB.
        return screenBytes * 3;
    }
}
