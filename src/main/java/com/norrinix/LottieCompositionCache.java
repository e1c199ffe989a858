/*
 * Shared LRU cache that holds at most ten compositions keyed by string. getComposition and
 * putComposition ignore null keys: the first returns null and the second does nothing.
 */
package com.norrinix;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.VisibleForTesting;
import android.util.LruCache;
import com.norrinix.lottie.LottieComposition;

/**
 * Simple in memory cache for storing locally a {@link LottieComposition}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LottieCompositionCache {
    public final static int MAX_ENTRIES = 10;
    /**
     * android.util.LruCache counts each entry as size one by default, so this cache holds ten
     * compositions and evicts the least recently used one on the eleventh put.
     */
    public final LruCache<String, LottieComposition> cache = new LruCache<>(MAX_ENTRIES);
    public final static LottieCompositionCache INSTANCE = new LottieCompositionCache();

    public static LottieCompositionCache getInstance() {
        return INSTANCE;
    }

    @VisibleForTesting
    public LottieCompositionCache() {
    }

    @Nullable
    public LottieComposition getComposition(@Nullable String key) {
        // LruCache.get throws NullPointerException on a null key, so a null key is turned into a
        // miss here.
        if (key == null) {
            return null;
        }
        return cache.get(key);
    }

    public void putComposition(@Nullable String key, LottieComposition composition) {
        if (key == null) {
            return;
        }
        // A null composition reaches LruCache.put, which throws NullPointerException for null
        // values.
        cache.put(key, composition);
    }
}
