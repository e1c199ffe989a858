/*
 * Computes the animated point for a path keyframe by walking the keyframe's path to a fraction of
 * its length. A value callback, when set and returning non-null, takes precedence; otherwise a
 * PathMeasure cached for the last keyframe gives the position, which is written into a reused
 * PointF.
 */
package com.norrinix;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.norrinix.lottie.value.Keyframe;

import java.util.List;

/**
 * 沿关键帧的路径，按进度求取 PointF 值
 */
public class PathKeyframeEvaluator extends SimpleKeyframeAnimation<PointF> {
    /**
     * getValue returns this same object for every path lookup, so a caller that keeps the point
     * must copy it before the next call.
     */
    public final PointF pointBuffer = new PointF();
    public final float[] coordBuffer = new float[2];

    public PathKeyframe lastPath;
    public PathMeasure pathMeasure;

    public PathKeyframeEvaluator(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }
    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;

        Path path = pathKeyframe.getPath();
        if (path == null) {
            // Without a path there is nothing to walk, so the keyframe's start value is returned
            // as is.
            return keyframe.startValue;
        }

        if (valueCallback != null) {
            PointF value = valueCallback.getInterpolatedValue(
                    pathKeyframe.startFrame, pathKeyframe.endFrame, pathKeyframe.startValue, pathKeyframe.endValue,
                    getLinearProgress(), keyframeProgress, getProgress());
            if (value != null) {
                return value;
            }
        }

        // Keyframes are compared by identity, so the path is measured again only when a different
        // keyframe arrives.
        if (lastPath != pathKeyframe) {
            pathMeasure = new PathMeasure(path, false);
            lastPath = pathKeyframe;
        }
        // Progress becomes a distance along the path: a path 200 long at progress 0.25 gives the
        // point 50 along it, and getPosTan clamps distances outside 0..length to the ends.
        pathMeasure.getPosTan(pathMeasure.getLength() * keyframeProgress, coordBuffer, null);
        pointBuffer.set(coordBuffer[0], coordBuffer[1]);
        return pointBuffer;
    }


}
