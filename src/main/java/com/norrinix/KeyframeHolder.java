/*
 * Holds a nullable value and returns it for keyframe interpolation requests. getInterpolatedValue
 * packs its frame arguments into one reused KeyframeState and passes it to getValue. setValue
 * notifies the attached animation's listeners, which only happens once setAnimation has supplied
 * an animation.
 */
package com.norrinix;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

public class KeyframeHolder<T> {

    public @Nullable T value = null;
    private @Nullable BaseKeyframeAnimation<?, ?> animation;
    /**
     * One instance is overwritten by every getInterpolatedValue call, so the object getValue
     * receives changes on the next call.
     */
    private final KeyframeState<T> frameInfo = new KeyframeState<>();

    public KeyframeHolder() {}

    public KeyframeHolder(@Nullable T staticValue) {
        value = staticValue;
    }

    /**
     * Returns the stored value no matter what frameInfo holds; the method is not final, so a
     * subclass can compute its result from the frame data instead.
     */
    public @Nullable T getValue(KeyframeState<T> frameInfo) {
        return value;
    }

    /**
     * Listeners are told only when setAnimation has attached an animation; before that the new
     * value is stored without notice.
     */
    public final void setValue(@Nullable T value) {
        this.value = value;
        if (animation != null) {
            animation.notifyListeners();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final @Nullable T getInterpolatedValue(float startFrame, float endFrame, T startValue, T endValue,
                                           float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return getValue(frameInfo.set(startFrame, endFrame, startValue, endValue,
                linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }
}
