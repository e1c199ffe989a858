/*
 * Immutable description of a gradient fill inside a shape: gradient type, path fill rule,
 * animatable colors, opacity, start and end points, and an optional highlight length and angle.
 * The constructor stores each argument as passed, and the getters return the same public final
 * fields. toContent turns the description into a GradientFillContent, bound to a drawable and a
 * layer, for rendering.
 */
package com.norrinix;

import android.graphics.Path;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.animation.content.GradientFillContent;
import com.norrinix.lottie.model.content.GradientType;
import com.norrinix.lottie.model.layer.BaseLayer;
import android.support.annotation.Nullable;

/**
 * Gradient fill with start and end point.
 */
public class GradientFill implements ShapeContent {
    public final GradientType type;
    public final String name;
    public final Path.FillType fillType;
    public final AnimatableGradientColor gradientColor;
    public final AnimatableIntegerValue opacity;
    public final AnimatableFloatValue2 startPoint;
    public final AnimatableFloatValue2 endPoint;
    /**
     * Null when no highlight length is given; the two highlight fields are the only ones marked
     * nullable.
     */
    @Nullable
    public final AnimatableFloatValue highlightLength;
    @Nullable
    public final AnimatableFloatValue highlightAngle;

    /**
     * Arguments are stored as given, with no validation, so a null reaches GradientFillContent
     * unchanged.
     */
    public GradientFill(String name, GradientType type, Path.FillType fillType, AnimatableGradientColor gradientColor,
                        AnimatableIntegerValue opacity, AnimatableFloatValue2 startPoint, AnimatableFloatValue2 endPoint,
                        AnimatableFloatValue highlightLength, AnimatableFloatValue highlightAngle) {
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

    public GradientType getGradientType() {
        return type;
    }

    public Path.FillType getFillType() {
        return fillType;
    }

    public AnimatableGradientColor getGradientColor() {
        return gradientColor;
    }

    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }

    public AnimatableFloatValue2 getStartPoint() {
        return startPoint;
    }

    public AnimatableFloatValue2 getEndPoint() {
        return endPoint;
    }

    @Nullable
    public AnimatableFloatValue getHighlightLength() {
        return highlightLength;
    }

    @Nullable
    public AnimatableFloatValue getHighlightAngle() {
        return highlightAngle;
    }

    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Each call builds a new content object that reads this shared model.
        return new GradientFillContent(drawable, layer, this);
    }
}
