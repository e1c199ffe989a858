/*
 * Holds float keyframes, or a single 0f value from the no-argument constructor, and builds a
 * FloatKeyframeAnimation2 over those keyframes when an animation is requested.
 */
package com.norrinix;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;

import com.norrinix.lottie.value.Keyframe;

import java.util.List;

public class AnimatableFloatValue extends BaseKeyframeAnimation2<Float, Float> {
    public AnimatableFloatValue() {
        super(0f);
    }

    public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        // Each call returns a new animation object over the same keyframes list.
        return new FloatKeyframeAnimation2(keyframes);
    }
}
