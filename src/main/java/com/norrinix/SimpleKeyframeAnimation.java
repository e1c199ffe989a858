package com.norrinix;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;

import com.norrinix.lottie.value.Keyframe;

import java.util.List;

/**
 * Keyframe animation whose animated value has the same type as its keyframes.
 */
public abstract class SimpleKeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {

    /**
     * Both base type parameters are T, so keyframe values need no conversion type.
     */
    public SimpleKeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
