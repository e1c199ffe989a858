package com.norrinix;

import android.graphics.Path;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public class AnimatableShapeValue extends BaseKeyframeAnimation2<ShapeData2, Path> {

    public AnimatableShapeValue(List<Keyframe<ShapeData2>> keyframes) {
        super(keyframes);
    }

    /**
     * Every call returns a new PathAnimation built from this object's keyframes field; nothing is
     * cached here.
     */
    @Override
    public BaseKeyframeAnimation<ShapeData2, Path> createAnimation() {
        return new PathAnimation(keyframes);
    }
}
