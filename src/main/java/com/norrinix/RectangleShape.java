/*
 * Describes an animated rectangle by name, position, size and corner radius, each held in final
 * fields that the getters return. toContent turns the description into drawable content for a
 * given drawable and layer.
 */
package com.norrinix;

import android.graphics.PointF;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.animation.content.RectangleContent;
import com.norrinix.lottie.model.layer.BaseLayer;

public class RectangleShape implements ShapeContent {
    /**
     * Assigned once in the constructor; the animatable values are kept as passed, with no null
     * check.
     */
    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableFloatValue2 size;
    public final AnimatableFloatValue cornerRadius;

    public RectangleShape(
            String name, AnimatableValue<PointF, PointF> position,
            AnimatableFloatValue2 size, AnimatableFloatValue cornerRadius) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
    }

    public String getName() {
        return name;
    }

    public AnimatableFloatValue getCornerRadius() {
        return cornerRadius;
    }

    public AnimatableFloatValue2 getSize() {
        return size;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // A new RectangleContent is built on each call, tied to the given drawable and layer and
        // reading from this shape.
        return new RectangleContent(drawable, layer, this);
    }

    @Override
    public String toString() {
        // Only position and size appear in this text; name and corner radius are left out.
        return "RectangleShape{" + "position=" + position +
                ", size=" + size +
                '}';
    }
}
