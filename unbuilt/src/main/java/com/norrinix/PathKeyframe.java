/*
 * Wraps a point keyframe and builds a curve Path between its start and end points, using the
 * keyframe's pathCp1 and pathCp2 control points.
 */
package com.norrinix;

import android.graphics.Path;
import android.graphics.PointF;

import com.norrinix.thirdparty.support.annotation.Nullable;

public class PathKeyframe extends Keyframe<PointF> {
    @Nullable
    private Path path;

    public PathKeyframe(LottieComposition composition, Keyframe<PointF> keyframe) {
        super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.startFrame, keyframe.endFrame);
        // True when start and end are the same point. Then no path is built and getPath returns
        // null, as it also does when endValue is null.
        final boolean pathCreated = this.endValue != null && this.startValue != null  && this.startValue.equals(this.endValue.x, this.endValue.y);
        if (this.endValue != null && !pathCreated) {
            path = PathUtils.createCurvePath(this.startValue, this.endValue, keyframe.pathCp1, keyframe.pathCp2);
        }
    }

    @Nullable public Path getPath() {
        return path;
    }
}
