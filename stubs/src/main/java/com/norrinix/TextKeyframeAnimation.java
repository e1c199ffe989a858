// Stand-in for a keyframe animation of the bundled Lottie code: the value between two keyframes.
package com.norrinix;

import com.norrinix.lottie.value.Keyframe;

import java.util.List;

public class TextKeyframeAnimation extends SimpleKeyframeAnimation<DocumentData> {

    public TextKeyframeAnimation(List<? extends Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    public DocumentData getValue(Keyframe<DocumentData> keyframe, float keyframeProgress) {
        return keyframeProgress < 1f || keyframe.endValue == null ? keyframe.startValue : keyframe.endValue;
    }
}
