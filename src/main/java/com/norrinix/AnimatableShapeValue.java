package com.norrinix;

import android.graphics.Path;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;

import com.norrinix.lottie.value.Keyframe;

import java.util.List;

public class AnimatableShapeValue extends BaseKeyframeAnimation2<ShapeData, Path> {

    public AnimatableShapeValue(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    /**
     * Every call returns a new PathKeyframeAnimation built from this object's keyframes field; nothing is
     * cached here.
     */
    @Override
    public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
        return new PathKeyframeAnimation(keyframes);
    }
}
