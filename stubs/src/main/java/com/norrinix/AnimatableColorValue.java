// Stand-in for an animatable value of the bundled Lottie code: the keyframes of one property.
package com.norrinix;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.norrinix.lottie.value.Keyframe;

import java.util.List;

public class AnimatableColorValue extends BaseKeyframeAnimation2<Integer, Integer> {

    public AnimatableColorValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new ColorKeyframeAnimation(keyframes);
    }
}
