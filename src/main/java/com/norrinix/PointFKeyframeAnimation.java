/*
 * Interpolates PointF values between a keyframe's start and end points, letting a value callback
 * supply the result first.
 */
package com.norrinix;

import android.graphics.PointF;

import com.norrinix.lottie.value.Keyframe;

import java.util.List;

public class PointFKeyframeAnimation extends SimpleKeyframeAnimation<PointF> {
    /**
     * getValue returns this object and overwrites it on every call, so a caller that keeps a point
     * past the next frame must copy it.
     */
    public final PointF reusablePoint = new PointF();

    public PointFKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        // Both endpoints are required; a keyframe missing either one raises IllegalStateException.
        if (keyframe.startValue != null && keyframe.endValue != null) {
            PointF start = (PointF)keyframe.startValue;
            PointF end = (PointF)keyframe.endValue;
            PointF value = this.valueCallback != null
                    ? (PointF)this.valueCallback.getInterpolatedValue(keyframe.startFrame, keyframe.endFrame.floatValue(), start, end,
                    keyframeProgress, this.getLinearProgress(), this.getProgress())
                    : null;
            // A callback that returns null falls through to linear interpolation.
            if (value != null) {
                return value;
            }
            // Linear blend per axis: start (0,10), end (100,30) at progress 0.25 gives (25,15).
            this.reusablePoint.set(start.x + keyframeProgress * (end.x - start.x), start.y + keyframeProgress * (end.y - start.y));
            return this.reusablePoint;
        } else {
            throw new IllegalStateException("Missing values for keyframe.");
        }
    }
}
