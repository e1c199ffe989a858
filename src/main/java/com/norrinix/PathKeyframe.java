/*
 * Builds a PointF keyframe from another one and decides once, in the constructor, whether a curved
 * Path exists between its points.
 */
package com.norrinix;

import android.graphics.Path;
import android.graphics.PointF;

import android.support.annotation.Nullable;
import com.norrinix.lottie.LottieComposition;
import com.norrinix.lottie.value.Keyframe;

/**
 * Keyframe that turns its start and end points and two control points into a Path.
 */
public class PathKeyframe extends Keyframe<PointF> {
    @Nullable public Path path;

    public PathKeyframe(LottieComposition composition, Keyframe<PointF> keyFrame) {
        super(composition, keyFrame.startValue, keyFrame.endValue, keyFrame.interpolator,
                keyFrame.startFrame, keyFrame.endFrame);

        // No path is built when the end point is null or equals the start point. For example,
        // (3,4) to (3,4) leaves path null, while (3,4) to (5,4) gets a cubic path shaped by the
        // two control points.
        boolean hasPathKeyframe = endValue != null && startValue != null && startValue.equals(
                endValue.x, endValue.y);
        if (endValue != null && !hasPathKeyframe) {
            path = Utils.createCubicPath(startValue, endValue, keyFrame.pathCp1, keyFrame.pathCp2);
        }
    }

    @Nullable
    public Path getPath() {
        return path;
    }
}
