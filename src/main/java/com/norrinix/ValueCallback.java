/*
 * Supplies the value of an animated property. It returns either a fixed value or one computed by a
 * subclass that overrides getValue using the keyframe data. setValue stores a new fixed value and
 * notifies the attached animation's listeners so they re-evaluate. getInterpolatedValue fills the
 * reused frameInfo with the current keyframe state and passes it to getValue.
 */
package com.norrinix;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

public class ValueCallback<T> {
    /**
     * The same holder is refilled on every getInterpolatedValue call, so a subclass should read it
     * during getValue and not keep it.
     */
    public final KeyframeValues<T> frameInfo = new KeyframeValues<>();
    @Nullable public T value = null;
    @Nullable public BaseKeyframeAnimation<?, ?> animation;

    public ValueCallback() {
    }

    public ValueCallback(@Nullable T staticValue) {
        this.value = staticValue;
    }

    /**
     * The default ignores frameInfo and returns the fixed value. Subclasses override this to
     * compute a value from the keyframe data.
     */
    @Nullable
    public T getValue(KeyframeValues<T> frameInfo) {
        return value;
    }

    public final void setValue(@Nullable T value) {
        this.value = value;
        // If no animation is attached yet, the value is only stored and no listeners are notified.
        if (animation != null) {
            animation.notifyListeners();
        }
    }

    /**
     * Private API.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public final T getInterpolatedValue(float startFrame, float endFrame, T startValue, T endValue,
                                     float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        // setValues returns the holder it filled, so its result is passed straight to getValue.
        return getValue(frameInfo.setValues(startFrame, endFrame, startValue, endValue,
                linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
    }

    /**
     * Private API.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        // Passing null detaches the animation, so later setValue calls no longer notify anyone.
        this.animation = animation;
    }
}
