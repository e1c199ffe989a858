// Stand-in for Lottie's stroke model.
package com.norrinix.lottie.model.content;

import com.norrinix.AnimatableColorValue;
import com.norrinix.AnimatableFloatValue;
import com.norrinix.AnimatableIntegerValue;

import java.util.List;

/**
 * Unlike Lottie's ShapeStroke, this stub only holds data: it makes no stroke content, and its cap
 * and join enums lack Lottie's Paint conversions.
 */
public class ShapeStroke {

    public enum LineCapType {
        Butt,
        Round,
        Unknown
    }

    public enum LineJoinType {
        Miter,
        Round,
        Bevel
    }

    public final String name;
    public final AnimatableFloatValue offset;
    public final List<AnimatableFloatValue> lineDashPattern;
    public final AnimatableColorValue color;
    public final AnimatableIntegerValue opacity;
    public final AnimatableFloatValue width;
    public final LineCapType capType;
    public final LineJoinType joinType;
    public final float miterLimit;

    public ShapeStroke(String name, AnimatableFloatValue offset, List<AnimatableFloatValue> lineDashPattern,
                       AnimatableColorValue color, AnimatableIntegerValue opacity, AnimatableFloatValue width,
                       LineCapType capType, LineJoinType joinType, float miterLimit) {
        this.name = name;
        this.offset = offset;
        this.lineDashPattern = lineDashPattern;
        this.color = color;
        this.opacity = opacity;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
    }
}
