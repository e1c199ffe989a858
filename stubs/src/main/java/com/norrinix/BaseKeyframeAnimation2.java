// Stand-in for the animatable value base of the bundled Lottie code: the keyframes of one
// property, which make the animation that plays them.
package com.norrinix;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.norrinix.lottie.value.Keyframe;

import java.util.Collections;
import java.util.List;

public abstract class BaseKeyframeAnimation2<V, O> {

    public final List<Keyframe<V>> keyframes;

    public BaseKeyframeAnimation2(V value) {
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    public BaseKeyframeAnimation2(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract BaseKeyframeAnimation<V, O> createAnimation();
}
