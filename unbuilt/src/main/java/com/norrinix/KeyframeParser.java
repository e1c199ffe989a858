/*
 * Parses one keyframe from a JSON reader. The flag passed to parseKeyframe chooses between a plain
 * value and an animated keyframe. For an animated keyframe, the fields are read first and the
 * interpolator is chosen afterwards. A hold flag keeps the start value with linear timing, two
 * easing tangents give a clamped path interpolator, and anything else is linear. Path
 * interpolators are shared through a class-wide cache of weak references, keyed by a hash of the
 * clamped tangents and guarded by the class lock.
 */
package com.norrinix;

import android.graphics.PointF;
import android.util.JsonReader;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.norrinix.thirdparty.support.annotation.Nullable;
import com.norrinix.thirdparty.support.v4.util.SparseArrayCompat;
import com.norrinix.thirdparty.support.v4.view.animation.PathInterpolatorCompat;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class KeyframeParser {
    public static final float MAX_NORMALIZED_VALUE = 100f;
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * Keyed by the hash of the four clamped tangent values; weak references let an interpolator be
     * collected once no keyframe holds it, and the map is created lazily.
     */
    public static SparseArrayCompat<WeakReference<Interpolator>> interpolatorCache;

    /**
     * Not synchronized itself; callers hold the class lock around it.
     */
    public static SparseArrayCompat<WeakReference<Interpolator>> getInterpolatorCache() {
        if (interpolatorCache == null) {
            interpolatorCache = new SparseArrayCompat<>();
        }
        return interpolatorCache;
    }

    @Nullable
    public static WeakReference<Interpolator> getCachedInterpolator(int hash) {
        synchronized (KeyframeParser.class) {
            return getInterpolatorCache().get(hash);
        }
    }

    /**
     * Writes to the field directly, so the map must already exist; in parseAnimatedKeyframe the
     * getCachedInterpolator call just before creates it.
     */
    public static void cacheInterpolator(int hash, WeakReference<Interpolator> interpolator) {
        synchronized (KeyframeParser.class) {
            interpolatorCache.put(hash, interpolator);
        }
    }

    public static <T> Keyframe<T> parseKeyframe(
            JsonReader reader, LottieComposition composition, float scale,
            ValueParser<T> valueParser, boolean withAnimation) throws IOException {
        if (withAnimation) {
            return parseAnimatedKeyframe(composition, reader, scale, valueParser);
        } else {
            return parseStaticKeyframe(reader, scale, valueParser);
        }
    }

    /**
     * Parses an animated keyframe: start and end values, the easing tangents ("o" and "i"),
     * the hold flag ("h") and the path tangents ("to" and "ti").
     */
    public static <T> Keyframe<T> parseAnimatedKeyframe(
            LottieComposition composition, JsonReader reader, float scale,
            ValueParser<T> valueFactory) throws IOException {
        // Defaults for absent fields: a missing "t" gives frame 0, missing "s" or "e" give null
        // values, and missing tangents give null points.
        float startFrame = 0f;
        T startValue = null;
        T endValue = null;
        Interpolator interpolator = null;
        PointF pathCp1 = null;
        PointF pathCp2 = null;
        boolean hold = false;
        PointF cp1 = null;
        PointF cp2 = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    startFrame = (float) reader.nextDouble();
                    break;
                case "s":
                    startValue = valueFactory.parse(reader, scale);
                    break;
                case "e":
                    endValue = valueFactory.parse(reader, scale);
                    break;
                case "o":
                    cp1 = JsonColorParser.jsonToPoint(reader, scale);
                    break;
                case "i":
                    cp2 = JsonColorParser.jsonToPoint(reader, scale);
                    break;
                case "h":
                    // Only the integer 1 sets hold; any other number leaves it false.
                    hold = reader.nextInt() == 1;
                    break;
                case "to":
                    pathCp1 = JsonColorParser.jsonToPoint(reader, scale);
                    break;
                case "ti":
                    pathCp2 = JsonColorParser.jsonToPoint(reader, scale);
                    break;
                default:
                    // Unknown names are skipped so that the reader moves on to the next name.
                    reader.skipValue();
            }
        }
        reader.endObject();

        // With hold, the end value is copied from the start value and any tangents are ignored, so
        // the value stays the same across the keyframe.
        if (hold) {
            endValue = startValue;
            interpolator = LINEAR_INTERPOLATOR;
        } else if (cp1 != null && cp2 != null) {
            // Clamping x to the scale and y to 100 keeps the ratios passed on to
            // PathInterpolatorCompat bounded. Example: scale 2 and cp1 (3, 150) become (2, 100),
            // which are passed as (1, 50).
            cp1.x = MathUtils.clamp(cp1.x, -scale, scale);
            cp1.y = MathUtils.clamp(cp1.y, -MAX_NORMALIZED_VALUE, MAX_NORMALIZED_VALUE);
            cp2.x = MathUtils.clamp(cp2.x, -scale, scale);
            cp2.y = MathUtils.clamp(cp2.y, -MAX_NORMALIZED_VALUE, MAX_NORMALIZED_VALUE);


            // The hash uses the clamped values, so tangents that clamp to the same points share
            // one cached interpolator.
            int hash = Utils.hashFloats(cp1.x, cp1.y, cp2.x, cp2.y);
            WeakReference<Interpolator> interpolatorRef = getCachedInterpolator(hash);
            if (interpolatorRef != null) {
                interpolator = interpolatorRef.get();
            }

            // A new interpolator is built when there is no entry or when its weak reference has
            // already been cleared.
            if (interpolatorRef == null || interpolator == null) {
                interpolator = PathInterpolatorCompat.create(
                        cp1.x / scale, cp1.y / scale,
                        cp2.x / scale, cp2.y / scale);
                try {
                    cacheInterpolator(hash, new WeakReference<>(interpolator));
                } catch (ArrayIndexOutOfBoundsException e) {
                    // The interpolator is still used when caching it fails.
                }
            }
        } else {
            // If either easing tangent is missing, the keyframe eases linearly.
            interpolator = LINEAR_INTERPOLATOR;
        }

        Keyframe keyframe =
                new Keyframe(composition, startValue, endValue, interpolator, startFrame, null);
        // Path tangents are attached after construction and stay null when "to" or "ti" is absent.
        keyframe.pathCp1 = pathCp1;
        keyframe.pathCp2 = pathCp2;
        return keyframe;
    }

    public static <T> Keyframe<T> parseStaticKeyframe(
            JsonReader reader, float scale, ValueParser<T> valueParser) throws IOException {
        // The whole value is read with no surrounding object, and the keyframe carries only that
        // value.
        T value = valueParser.parse(reader, scale);
        return new Keyframe<>(value);
    }
}
