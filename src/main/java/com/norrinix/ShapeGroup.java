/*
 * Names an ordered list of shape contents. When a layer needs it, the group turns itself into a
 * ContentGroup that receives the drawable, the layer and this whole group.
 */
package com.norrinix;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.animation.content.ContentGroup;
import com.norrinix.lottie.model.layer.BaseLayer;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements ShapeContent {
    public final String name;
    public final List<ShapeContent> items;

    public ShapeGroup(String str, List<ShapeContent> list) {
        this.name = str;
        // The list is stored as passed, not copied, so later changes by its owner show through
        // getItems and toContent.
        this.items = list;
    }

    public String getName() {
        return this.name;
    }

    public List<ShapeContent> getItems() {
        return this.items;
    }

    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer baseLayer) {
        return new ContentGroup(lottieDrawable, baseLayer, this);
    }

    @Override
    public String toString() {
        return "ShapeGroup{name='" + this.name + "' Shapes: " + Arrays.toString(this.items.toArray()) + '}';
    }
}
