/*
 * Shape model holding a name, copies and offset animatable values, and a transform. toContent
 * turns it into a RepeaterContent that is given this model together with the drawable and layer.
 * The fields are public and final, so the getters and direct field access return the same objects.
 */
package com.norrinix;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.animation.content.RepeaterContent;
import com.norrinix.lottie.model.layer.BaseLayer;
import android.support.annotation.Nullable;

public class StrokeModel implements ShapeContent {
    public final String name;
    public final AnimatableFloatValue copies;
    public final AnimatableFloatValue offset;
    public final TransformModel transform;

    /**
     * 构造
     */
    public StrokeModel(String name,
                       AnimatableFloatValue copies,
                       AnimatableFloatValue offset,
                       TransformModel transform) {
        this.name = name;
        this.copies = copies;
        this.offset = offset;
        this.transform = transform;
    }

    /**
     * 获取name
     */
    public String getName() {
        return name;
    }

    /**
     * 获取 copies
     */
    public AnimatableFloatValue getCopies() {
        return copies;
    }

    /**
     * 获取 offset
     */
    public AnimatableFloatValue getOffset() {
        return offset;
    }

    /**
     * 获取Transform
     */
    public TransformModel getTransform() {
        return transform;
    }

    @Override
    @Nullable
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return new RepeaterContent(drawable, layer, this);
    }
}
