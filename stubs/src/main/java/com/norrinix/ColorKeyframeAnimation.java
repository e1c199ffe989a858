// Stand-in for a keyframe animation of the bundled Lottie code: the value between two keyframes.
package com.norrinix;

import com.norrinix.lottie.value.Keyframe;

import java.util.List;

public class ColorKeyframeAnimation extends SimpleKeyframeAnimation<Integer> {

    public ColorKeyframeAnimation(List<? extends Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        return ColorBlender.blend(keyframeProgress, keyframe.startValue, keyframe.endValue);
    }
}
