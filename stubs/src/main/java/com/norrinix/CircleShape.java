// Stand-in for the ellipse model of the bundled Lottie code.
package com.norrinix;

import android.graphics.PointF;

/**
 * Unlike Lottie's CircleShape, it makes no ellipse content.
 */
public class CircleShape {

    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableFloatValue2 size;
    public final boolean isReversed;

    public CircleShape(String name, AnimatableValue<PointF, PointF> position,
                       AnimatableFloatValue2 size, boolean isReversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.isReversed = isReversed;
    }
}
