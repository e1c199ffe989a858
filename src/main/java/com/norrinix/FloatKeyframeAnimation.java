/*
 * Float keyframe value that interpolates between the current keyframe's start and end values and
 * then adds the held value as a fixed offset.
 */
package com.norrinix;

import android.support.annotation.NonNull;

public class FloatKeyframeAnimation extends KeyframeHolder<Float> {

    public FloatKeyframeAnimation() {
    }

    public FloatKeyframeAnimation(@NonNull Float value) {
        super(value);
    }

    @Override
    public Float getValue(KeyframeState<Float> interpolator) {
        // For start 0, end 10, progress 0.5 and a held value of 2 this gives 5 + 2 = 7.
        return (MathUtils.lerp(interpolator.getStartValue(), interpolator.getEndValue(),
                interpolator.getInterpolatedKeyframeProgress())) + getStaticValue(interpolator);
    }

    public Float getStaticValue(KeyframeState<Float> interpolator) {
        //noinspection ConstantConditions
        if (value != null) {
            return value;
        }
        throw new IllegalArgumentException("You must provide a static value in the constructor , " +
                "call setValue, or override getValue.");
    }
}
