package com.norrinix;

import java.util.List;

public class ShapeDataAnimation extends BaseKeyframeAnimation2<Vec2, Vec2> {
    public ShapeDataAnimation(List<Keyframe<Vec2>> keyframes) {
        super(keyframes);
    }

    /**
     * Builds a new ShapeData from the keyframes on each call.
     */
    @Override public ShapeData createShapeData() {
        return new ShapeData(keyframes);
    }
}
