package com.norrinix;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.VisibleForTesting;
import android.util.LruCache;
import com.norrinix.lottie.LottieComposition;

/**
 * The default in-memory cache
 * <p>
 * Used as a cache for keeping frequently accessed compositions in memory
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CompositionCache {
    private static final int CACHE_SIZE_MB = 10;
    private static final CompositionCache INSTANCE = new CompositionCache();

    public static CompositionCache getInstance() {
        return INSTANCE;
    }

    // at most 10 compositions
    private static final int MAX_SIZE = 10;
    /**
     * Without a sizeOf override, LruCache counts each entry as 1, so this bound is 10 compositions.
     */
    private final LruCache<String, LottieComposition> cache = new LruCache<>(MAX_SIZE);

    @VisibleForTesting
    public CompositionCache() {}

    /**
     * A null key is a miss, and get returns null.
     */
    @Nullable
    public LottieComposition get(@Nullable String cacheKey) {
        if (cacheKey == null) {
            return null;
        }
        return cache.get(cacheKey);
    }

    /**
     * A null key is ignored. The composition must be non-null, because LruCache.put rejects null
     * values.
     */
    public void put(@Nullable String cacheKey, LottieComposition composition) {
        if (cacheKey == null) {
            return;
        }
        cache.put(cacheKey, composition);
    }
}
