/*
 * Supplies an animated value that moves from a fixed start value to a fixed end value. getValue
 * eases the keyframe's overall progress through the interpolator and passes the eased fraction to
 * the subclass's interpolate.
 */
package com.norrinix;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class InterpolatedKeyframe<T> extends ValueCallback<T> {
    public final T startValue;
    public final T endValue;
    public final Interpolator interpolator;

    public InterpolatedKeyframe(T t, T t2) {
        // With no interpolator given, the eased fraction equals the raw progress, so the value
        // changes at a constant rate.
        this(t, t2, new LinearInterpolator());
    }

    public InterpolatedKeyframe(T t, T t2, Interpolator interpolator) {
        this.startValue = t;
        this.endValue = t2;
        this.interpolator = interpolator;
    }

    public abstract T interpolate(T t, T t2, float f);

    @Override
    public T getValue(KeyframeValues<T> keyframeValues) {
        return interpolate(this.startValue, this.endValue, this.interpolator.getInterpolation(keyframeValues.getOverallProgress()));
    }
}
