package com.norrinix.thirdparty.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Glide, the image loader published only as an AAR. It keeps the members the SDK
 * calls: requests fetch their URL on a worker thread, decode it with BitmapFactory and hand the
 * result to their listeners and target on the main thread. Decoded images are kept in a memory
 * cache until clearMemory; nothing is cached on disk.
 */
public class Glide {
    private static Glide sGlide;

    final Context context;
    final ExecutorService executor = Executors.newCachedThreadPool();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private Glide(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Glide get(Context context) {
        if (sGlide == null) {
            sGlide = new Glide(context);
        }
        return sGlide;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(get(context), context);
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }
}
