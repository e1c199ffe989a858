// Stand-in for the animatable position of the bundled Lottie code: the keyframes of a point.
package com.norrinix;

import android.graphics.PointF;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.norrinix.lottie.value.Keyframe;

import java.util.List;

public class AnimatablePathValue extends BaseKeyframeAnimation2<PointF, PointF>
        implements AnimatableValue<PointF, PointF> {

    public AnimatablePathValue() {
        super(new PointF(0, 0));
    }

    public AnimatablePathValue(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new PointFKeyframeAnimation(keyframes);
    }
}
