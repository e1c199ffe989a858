// Stand-in for an animatable value of the bundled Lottie code: the keyframes of one property.
package com.norrinix;

import android.graphics.PointF;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.norrinix.lottie.value.Keyframe;

import java.util.List;

public class AnimatableFloatValue2 extends BaseKeyframeAnimation2<PointF, PointF> {

    public AnimatableFloatValue2(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new PointFKeyframeAnimation(keyframes);
    }
}
