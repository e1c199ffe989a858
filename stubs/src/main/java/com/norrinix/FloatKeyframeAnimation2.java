// Stand-in for a keyframe animation of the bundled Lottie code: the value between two keyframes.
package com.norrinix;

import com.norrinix.lottie.value.Keyframe;

import java.util.List;

public class FloatKeyframeAnimation2 extends SimpleKeyframeAnimation<Float> {

    public FloatKeyframeAnimation2(List<? extends Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        return MathUtils.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
    }
}
