// Stand-in for an animatable value of the bundled Lottie code: the keyframes of one property.
package com.norrinix;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.norrinix.lottie.value.Keyframe;

import java.util.List;

public class PathKeyframes extends BaseKeyframeAnimation2<DocumentData, DocumentData> {

    public PathKeyframes(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<DocumentData, DocumentData> createAnimation() {
        return new TextKeyframeAnimation(keyframes);
    }
}
