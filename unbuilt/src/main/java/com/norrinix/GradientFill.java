/*
 * Describes a gradient fill: its name, gradient type, fill rule, animatable gradient colors,
 * opacity, start and end points, and optional highlight length and angle. Every field is final and
 * set once in the constructor, and nothing here animates or draws. toContent passes this model to
 * a new GradientFillContent for the given drawable and layer. highlightLength and highlightAngle
 * may be null, so callers of those getters must handle their absence.
 */
package com.norrinix;

import android.graphics.Path;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.animation.content.GradientFillContent;
import com.norrinix.lottie.model.content.GradientType;
import com.norrinix.lottie.model.layer.BaseLayer;
import com.norrinix.thirdparty.support.annotation.Nullable;

public class GradientFill implements ContentModel {
    private final String name;
    private final GradientType type;
    private final Path.FillType fillType;
    private final AnimatableGradientColorValue gradientColor;
    private final AnimatableIntegerValue opacity;
    private final AnimatableFloatValue startPoint;
    private final AnimatableFloatValue endPoint;
    @Nullable private final FloatKeyframeData highlightLength;
    @Nullable private final FloatKeyframeData highlightAngle;

    /**
     * Stores every argument as given, with no copying or checks; only the two highlight values are
     * marked as allowed to be null.
     */
    public GradientFill(String name, GradientType type, Path.FillType fillType,
                 AnimatableGradientColorValue gradientColor,
                 AnimatableIntegerValue opacity, AnimatableFloatValue startPoint,
                 AnimatableFloatValue endPoint, FloatKeyframeData highlightLength,
                 FloatKeyframeData highlightAngle) {
        this.type = type;
        this.fillType = fillType;
        this.gradientColor = gradientColor;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.name = name;
        this.highlightLength = highlightLength;
        this.highlightAngle = highlightAngle;
    }

    public String getName() {
        return name;
    }

    public GradientType getType() {
        return type;
    }

    public Path.FillType getFillType() {
        return fillType;
    }

    public AnimatableGradientColorValue getGradientColor() {
        return gradientColor;
    }

    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }

    public AnimatableFloatValue getStartPoint() {
        return startPoint;
    }

    public AnimatableFloatValue getEndPoint() {
        return endPoint;
    }

    @Nullable
    public FloatKeyframeData getHighlightLength() {
        return highlightLength;
    }

    @Nullable
    public FloatKeyframeData getHighlightAngle() {
        return highlightAngle;
    }

    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Each call makes a new content object, and all of them share this same model.
        return new GradientFillContent(drawable, layer, this);
    }
}
