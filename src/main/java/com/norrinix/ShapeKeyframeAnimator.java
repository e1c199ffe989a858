/*
 * Blends each keyframe's start and end gradients into one reused GradientColor, sized from the
 * first keyframe's start color count (0 when null; the list must be non-empty), so every getValue
 * call overwrites and returns that same instance.
 */
package com.norrinix;

import com.norrinix.lottie.value.Keyframe;

import java.util.List;

/**
 * Keyframe animation for GradientColor
 */
public class ShapeKeyframeAnimator extends SimpleKeyframeAnimation<GradientColor> {

    public final GradientColor cachedValue;

    public ShapeKeyframeAnimator(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);

        int numColors = keyframes.get(0).startValue == null ? 0 :
                keyframes.get(0).startValue.getSize();
        GradientColor color = new GradientColor(new float[numColors], new int[numColors]);
        cachedValue = color;
    }

    @Override
    public GradientColor getValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {
        cachedValue.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return cachedValue;
    }
}
