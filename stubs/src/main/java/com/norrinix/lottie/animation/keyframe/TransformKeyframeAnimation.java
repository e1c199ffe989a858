// Stand-in for Lottie's transform animation (the renderer is not rebuilt): it keeps the transform.
package com.norrinix.lottie.animation.keyframe;

import com.norrinix.TransformModel;

public class TransformKeyframeAnimation {

    private final TransformModel transform;

    public TransformKeyframeAnimation(TransformModel transform) {
        this.transform = transform;
    }
}
