/*
 * Turns Path keyframes into a Path for a given progress. It interpolates the keyframe's start and
 * end ShapeData into one reused ShapeData, then writes that into one reused Path through
 * MathUtils.addShapeToPath. getValue returns the same Path field every time, not a copy, so a
 * reference kept by a caller is the object the next call writes into.
 */
package com.norrinix;

import android.graphics.Path;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;

import com.norrinix.lottie.value.Keyframe;

import java.util.List;

/**
 * An implementation of {@link BaseKeyframeAnimation} for {@link Path}
 * objects.
 */
public class PathKeyframeAnimation extends BaseKeyframeAnimation<ShapeData, Path> {
    public final ShapeData interpolatedShape = new ShapeData();
    public final Path path = new Path();

    public PathKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
        ShapeData startValue = keyframe.startValue;
        ShapeData endValue = keyframe.endValue;

        interpolatedShape.interpolateBetween(startValue, endValue, keyframeProgress);

        MathUtils.addShapeToPath(interpolatedShape, path);
        return path;
    }
}
