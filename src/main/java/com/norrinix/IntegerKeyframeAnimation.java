/*
 * Integer counterpart of the float variant: interpolates between the keyframe's start and end
 * values and adds the held value as an offset.
 */
package com.norrinix;

public class IntegerKeyframeAnimation extends KeyframeHolder<Integer> {
    @Override
    public Integer getValue(com.norrinix.KeyframeState<Integer> interpolator) {
        return (MathUtils.lerp(interpolator.getStartValue(), interpolator.getEndValue(),
                interpolator.getInterpolatedKeyframeProgress())) + getStaticValue(interpolator);
    }

    public Integer getStaticValue(KeyframeState<Integer> interpolator) {
        //noinspection ConstantConditions
        if (value != null) {
             return value;
        }
        // There is no default offset: with no held value both getValue and getStaticValue throw.
        throw new IllegalArgumentException("You must provide a static value in the constructor , " +
                "call setValue, or override getValue.");
    }
}
