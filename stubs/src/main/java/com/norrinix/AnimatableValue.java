// Stand-in for the animatable value interface of the bundled Lottie code.
package com.norrinix;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;

public interface AnimatableValue<K, A> {
    BaseKeyframeAnimation<K, A> createAnimation();
}
