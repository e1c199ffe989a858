// Stand-in for an animatable value of the bundled Lottie code: the keyframes of one property.
package com.norrinix;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.norrinix.lottie.value.Keyframe;

import java.util.List;

public class AnimatableGradientColor extends BaseKeyframeAnimation2<GradientColor, GradientColor> {

    public AnimatableGradientColor(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<GradientColor, GradientColor> createAnimation() {
        return new ShapeKeyframeAnimator(keyframes);
    }
}
