/*
 * Holds a transform's seven animatable properties (anchor point, position, scale, rotation,
 * opacity, and the optional start and end opacities) in final fields. createAnimation turns them
 * into a TransformKeyframeAnimation, and toContent yields nothing, so the transform is used
 * through that animation or the getters rather than as drawn content.
 */
package com.norrinix;

import android.graphics.PointF;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.norrinix.lottie.model.layer.BaseLayer;
import android.support.annotation.Nullable;

/**
 * Combines the transform pieces into one.
 */
public class TransformModel implements ModifierContent, ShapeContent {

    public final AnimatablePathValue anchorPoint;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableScale scale;
    public final AnimatableFloatValue rotation;
    public final AnimatableIntegerValue opacity;
    /**
     * Null is allowed here and in endOpacity; the other properties have no such marking.
     */
    @Nullable
    public final AnimatableFloatValue startOpacity;
    @Nullable
    public final AnimatableFloatValue endOpacity;

    /**
     * Each property gets a fresh default animatable value.
     */
    public TransformModel() {
        // The default constructor passes an AnimatablePathValue as the position too, and it gives
        // start and end opacity non-null values.
        this(new AnimatablePathValue(), new AnimatablePathValue(), new AnimatableScale(), new AnimatableFloatValue(), new AnimatableIntegerValue(), new AnimatableFloatValue(), new AnimatableFloatValue());
    }

    /**
     * startOpacity and endOpacity may be null; the other properties are stored as given.
     */
    public TransformModel(AnimatablePathValue anchorPoint, AnimatableValue<PointF, PointF> position, AnimatableScale scale, AnimatableFloatValue rotation, AnimatableIntegerValue opacity, @Nullable AnimatableFloatValue startOpacity, @Nullable AnimatableFloatValue endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        // All fields are final, so the references cannot change after construction; any mutation
        // happens inside the animatable values themselves.
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    public AnimatablePathValue getAnchorPoint() {
        return this.anchorPoint;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return this.position;
    }

    public AnimatableScale getScale() {
        return this.scale;
    }

    public AnimatableFloatValue getRotation() {
        return this.rotation;
    }

    public AnimatableIntegerValue getOpacity() {
        return this.opacity;
    }

    @Nullable
    public AnimatableFloatValue getStartOpacity() {
        return this.startOpacity;
    }

    @Nullable
    public AnimatableFloatValue getEndOpacity() {
        return this.endOpacity;
    }

    /**
     * Each call builds a new animation over this model.
     */
    public TransformKeyframeAnimation createAnimation() {
        // The model is passed as this, so the animation reads the same animatable objects these
        // getters return.
        return new TransformKeyframeAnimation(this);
    }

    /**
     * Always returns null; this model produces no drawable content of its own.
     */
    @Override
    @Nullable
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return null;
    }
}
