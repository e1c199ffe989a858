// Stand-in for a keyframe animation of the bundled Lottie code: the value between two keyframes.
package com.norrinix;

import com.norrinix.lottie.value.Keyframe;

import java.util.List;

public class ScaleKeyframeAnimation extends SimpleKeyframeAnimation<Vec2> {

    public ScaleKeyframeAnimation(List<? extends Keyframe<Vec2>> keyframes) {
        super(keyframes);
    }

    @Override
    public Vec2 getValue(Keyframe<Vec2> keyframe, float keyframeProgress) {
        return new Vec2(MathUtils.lerp(keyframe.startValue.getScaleX(), keyframe.endValue.getScaleX(), keyframeProgress),
                MathUtils.lerp(keyframe.startValue.getScaleY(), keyframe.endValue.getScaleY(), keyframeProgress));
    }
}
