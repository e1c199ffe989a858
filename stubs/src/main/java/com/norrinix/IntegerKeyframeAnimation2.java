// Stand-in for a keyframe animation of the bundled Lottie code: the value between two keyframes.
package com.norrinix;

import com.norrinix.lottie.value.Keyframe;

import java.util.List;

public class IntegerKeyframeAnimation2 extends SimpleKeyframeAnimation<Integer> {

    public IntegerKeyframeAnimation2(List<? extends Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        return MathUtils.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
    }
}
