/*
 * Parses one keyframe from a JSON reader into a Keyframe, either as a bare value or as an object
 * holding a start frame, start and end values, easing control points and path tangents. For eased
 * keyframes it turns the two clamped control points into a PathInterpolator. It keeps that
 * interpolator in a static cache of weak references keyed by a hash of the points, so keyframes
 * with the same curve share one instance until it is garbage collected. The cache is created
 * lazily under the class lock, and the lookup must run before a store because only the lookup
 * creates the map.
 */
package com.norrinix;

import android.graphics.PointF;
import android.util.JsonReader;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.animation.PathInterpolator;

import com.norrinix.lottie.LottieComposition;

import com.norrinix.lottie.value.Keyframe;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class KeyframeParser {
    /**
     * One shared instance serves hold keyframes and keyframes that lack either control point.
     */
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final float VALUE_RANGE = 100.0f;
    /**
     * Keyed by the hash of the clamped control points. Values are weak, so a lookup can return a
     * reference whose get() is already null.
     */
    private static SparseArray<WeakReference<Interpolator>> interpolatorCache = null;

    /**
     * 获取Interpolator缓存，不存在时创建
     * @return interpolatorCache map
     */
    private static SparseArray<WeakReference<Interpolator>> getInterpolatorCache() {
        // Not synchronized itself; getCachedInterpolator calls it while holding the class lock.
        if (interpolatorCache == null) {
            interpolatorCache = new SparseArray<WeakReference<Interpolator>>();
        }

        return interpolatorCache;
    }

    /**
     * 从缓存中，通过hashcode获取Interpolator
     * @param hashCode hashcode
     * @return WeakReference<Interpolator>
     */
    @Nullable
    private static WeakReference<Interpolator> getCachedInterpolator(int hashCode) {
        synchronized (KeyframeParser.class) {
            return getInterpolatorCache().get(hashCode);
        }
    }

    /**
     * 把Interpolator缓存起来，用的时候过去hashcode取即可
     * @param hashCode hashcode
     * @param interpolator Interpolator
     */
    private static void cacheInterpolator(int hashCode, WeakReference<Interpolator> interpolator) {
        synchronized (KeyframeParser.class) {
            // Writes the field directly, so it relies on getCachedInterpolator having created the
            // map; parseAnimatedKeyframe always looks up before it stores.
            interpolatorCache.put(hashCode, interpolator);
        }
    }

    /**
     * 解析json成Keyframe对象
     * @param composition LottieComposition
     * @param reader JsonReader
     * @param scale float
     * @param valueParser ValueParser
     * @return Keyframe
     * @throws IOException IOException
     */
    // 解析keyframe的控制点、缓动路径
    public static <T> Keyframe<T> parseKeyframe(JsonReader reader, LottieComposition composition, float scale, ValueParser<T> valueParser, boolean isDynamic) throws IOException {
        // isDynamic selects the object form; otherwise the reader must sit on a bare value.
        if (isDynamic) {
            return parseAnimatedKeyframe(composition, reader, scale, valueParser);
        } else {
            return parseStaticKeyframe(reader, scale, valueParser);
        }
    }

    /**
     * 解析Json成Keyframe对象
     * @param composition LottieCompostion
     * @param reader 源json数据
     * @param scale float
     * @param valueParser 解析器
     * @param <T>
     * @return Keyframe
     * @throws IOException
     */
    private static <T> Keyframe<T> parseAnimatedKeyframe(LottieComposition composition, JsonReader reader, float scale, ValueParser<T> valueParser) throws IOException {
        T startValue = null;
        T endValue = null;
        Interpolator interpolator = null;
        float startFrame = 0;
        PointF controlPoint1 = null;
        PointF controlPoint2 = null;
        PointF inTangent = null;
        PointF outTangent = null;
        boolean isLinear = false;
        // 解析json
        reader.beginObject();
        // Keys may come in any order and unknown keys are skipped. A missing key leaves its local
        // at the default: frame 0, and null for values and points.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    startFrame = (float) reader.nextDouble();
                    break;
                case "s":
                    startValue = valueParser.parse(reader, scale);
                    break;
                case "e":
                    endValue = valueParser.parse(reader, scale);
                    break;
                case "o":
                    controlPoint1 = JsonColorParser.jsonToPoint(reader, scale);
                    break;
                case "i":
                    controlPoint2 = JsonColorParser.jsonToPoint(reader, scale);
                    break;
                case "h":
                    // Only the value 1 sets the flag; 0 or any other number leaves the keyframe
                    // eased.
                    isLinear = reader.nextInt() == 1;
                    break;
                case "ti":
                    inTangent = JsonColorParser.jsonToPoint(reader, scale);
                    break;
                case "to":
                    outTangent = JsonColorParser.jsonToPoint(reader, scale);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        WeakReference<Interpolator> interpolatorRef;
        if (isLinear) {
            interpolator = LINEAR_INTERPOLATOR;
            // Copying the start value makes the keyframe keep one value for its whole span,
            // whatever "e" held.
            endValue = startValue;
        } else if (controlPoint1 != null && controlPoint2 != null) {
            // 从缓存中获取Interpolator
            controlPoint1.x = MathUtils.clamp(controlPoint1.x, -scale, scale);
            controlPoint1.y = MathUtils.clamp(controlPoint1.y, -KeyframeParser.VALUE_RANGE, VALUE_RANGE);
            controlPoint2.x = MathUtils.clamp(controlPoint2.x, -scale, scale);
            controlPoint2.y = MathUtils.clamp(controlPoint2.y, -KeyframeParser.VALUE_RANGE, VALUE_RANGE);

            int hashCode = PathUtils.computeHash(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y);
            interpolatorRef = getCachedInterpolator(hashCode);

            if (interpolatorRef != null) {
                interpolator = interpolatorRef.get();
            }
            // Rebuilds both when there was no entry and when the weak reference has already been
            // cleared.
            if (interpolatorRef == null || interpolator == null) {
                // 如果缓存中没有，调用Interpolator创建
                interpolator = new PathInterpolator(
                        controlPoint1.x / scale, controlPoint1.y / scale,
                        controlPoint2.x / scale, controlPoint2.y / scale
                );
                try {
                    // 把interpolator保存到缓存中
                    cacheInterpolator(hashCode, new WeakReference<>(interpolator));
                } catch (ArrayIndexOutOfBoundsException e) {
                    // 缓存失败时忽略，仍使用新建的interpolator
                }
            }
        } else {
            // With only one control point, or none, the keyframe falls back to linear easing.
            interpolator = LINEAR_INTERPOLATOR;
        }

        // 生成Keyframe对象
        Keyframe<T> keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
        // The "to" tangent becomes pathCp1 and the "ti" tangent becomes pathCp2; each stays null
        // when its key is absent.
        keyframe.pathCp1 = outTangent;
        keyframe.pathCp2 = inTangent;

        return keyframe;
    }


    /**
     * 解析Json成Keyframe对象
     * @param reader 源json数据
     * @param scale float
     * @param valueParser 解析器
     * @param <T>
     * @return Keyframe
     * @throws IOException
     */
    private static <T> Keyframe<T> parseStaticKeyframe(JsonReader reader, float scale, ValueParser<T> valueParser) throws IOException {
        // The value is read directly, with no frame, end value or easing keys around it.
        T value = valueParser.parse(reader, scale);
        return new Keyframe<>(value);
    }
}
