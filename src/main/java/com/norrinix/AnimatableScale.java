/*
 * Scale keyframe data whose createAnimation yields a new ScaleKeyframeAnimation; without arguments
 * it holds a static scale of (1, 1), which leaves size unchanged, unlike the float default of 0.
 */
package com.norrinix;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.norrinix.lottie.value.Keyframe;

import java.util.List;

public class AnimatableScale extends BaseKeyframeAnimation2<Vec2, Vec2> {
    public AnimatableScale() {
        this(new Vec2(1f, 1f));
    }

    public AnimatableScale(Vec2 value) {
        super(value);
    }

    public AnimatableScale(List<Keyframe<Vec2>> keyframes) {
        super(keyframes);
    }

    /**
     * Builds a new scale animation from the keyframes on each call.
     */
    @Override public BaseKeyframeAnimation<Vec2, Vec2> createAnimation() {
        return new ScaleKeyframeAnimation(keyframes);
    }
}
