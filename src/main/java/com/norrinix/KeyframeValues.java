package com.norrinix;

import android.support.annotation.RestrictTo;

/**
 * Holds the frames and values of a keyframe together with its linear, interpolated
 * and overall progress.
 *
 */
public class KeyframeValues<T> {

    public float startFrame;
    public float endFrame;
    public T startValue;
    public T endValue;
    public float linearKeyframeProgress;
    public float interpolatedKeyframeProgress;
    public float overallProgress;

    /**
     * One instance can be refilled through setValues instead of allocating a new one. That method
     * overwrites every field and returns this for chaining.
     */
    public KeyframeValues() {
    }

    /**
     * Nothing is checked: frames, values and the three progress figures are stored exactly as
     * passed, null values included.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public KeyframeValues<T> setValues(float startFrame, float endFrame, T startValue, T endValue,
                                float linearKeyframeProgress, float interpolatedKeyframeProgress,
                                float overallProgress) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.linearKeyframeProgress = linearKeyframeProgress;
        this.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
        this.overallProgress = overallProgress;
        return this;
    }

    /**
     * The frame of the beginning of the keyframe.
     */
    public float getStartFrame() {
        return startFrame;
    }

    /**
     * The frame of the end of the keyframe.
     */
    public float getEndFrame() {
        return endFrame;
    }

    /**
     * The value that this keyframe starts at.
     */
    public T getStartValue() {
        return startValue;
    }

    /**
     * The value that this keyframe will end at.
     */
    public T getEndValue() {
        return endValue;
    }

    /**
     * The linear progress through the keyframe.
     */
    public float getLinearKeyframeProgress() {
        return linearKeyframeProgress;
    }

    /**
     * The progress through the keyframe with the keyframe's interpolator applied.
     */
    public float getInterpolatedKeyframeProgress() {
        return interpolatedKeyframeProgress;
    }

    /**
     * The overall progress of the animation, irrespective of the keyframe.
     */
    public float getOverallProgress() {
        return overallProgress;
    }
}
