/*
 * PointF value callback that interpolates between a keyframe's start and end points, then shifts
 * the result by the stored value.
 */
package com.norrinix;

import android.graphics.PointF;

import android.support.annotation.NonNull;

public class AnimatablePointValue extends ValueCallback<PointF> {
    /**
     * Reused across calls: getValue overwrites and returns this same object, so a caller that
     * needs the point later must copy it.
     */
    public final PointF point = new PointF();

    public AnimatablePointValue() { }

    public AnimatablePointValue(@NonNull PointF value) {
        super(value);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public final PointF getValue(KeyframeValues<PointF> frameInfo) {
        point.set(
            MathUtils.lerp(frameInfo.getStartValue().x, frameInfo.getEndValue().x,
                frameInfo.getInterpolatedKeyframeProgress()),
            MathUtils.lerp(frameInfo.getStartValue().y, frameInfo.getEndValue().y,
                frameInfo.getInterpolatedKeyframeProgress()));

        // Throws IllegalArgumentException through getDefaultValue when no value is set; otherwise
        // the offset is added, so an interpolated (5, 10) with value (1, -2) yields (6, 8).
        PointF valueCallbackValue = getDefaultValue(frameInfo);
        point.offset(valueCallbackValue.x, valueCallbackValue.y);
        return point;
    }

    public PointF getDefaultValue(KeyframeValues<PointF> frameInfo) {
        if (value != null) {
            return value;
        } else {
            throw new IllegalArgumentException("You must provide a static value in the " +
                "constructor , call setValue, or override getValue.");
        }
    }
}
