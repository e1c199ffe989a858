package com.norrinix;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

/**
 * Float keyframe data. The no-argument form holds a single static value of 0f.
 */
public class FloatKeyframeData extends BaseKeyframeAnimation2<Float, Float> {
    public FloatKeyframeData() {
        super(0f);
    }

    public FloatKeyframeData(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    /**
     * Each call builds a new animation over the same keyframe list.
     */
    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation2(keyframes);
    }
}
