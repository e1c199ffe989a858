/*
 * Holds, in final fields, one named shape path of a layer; toContent turns it into a
 * ShapePathContent for a given drawable and layer.
 */
package com.norrinix;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.model.layer.BaseLayer;

public class ShapePathModel implements ShapeContent {
    private final String name;
    private final int index;
    private final AnimatableShapeValue shapePath;

    public ShapePathModel(String name, int index, AnimatableShapeValue shapePath) {
        this.name = name;
        this.index = index;
        this.shapePath = shapePath;
    }

    public String getName() {
        return name;
    }

    public AnimatableShapeValue getShapePath() {
        return shapePath;
    }


    @Override
    public Content toContent(LottieDrawable LottieDrawable, BaseLayer baseLayer) {
        // Each call builds a new content object and hands it this model.
        return new ShapePathContent(LottieDrawable, baseLayer, this);
    }

    @Override
    public String toString() {
        // index is used only here; the animated path is left out of the text.
        return "ShapePath{" +
                "name=" + name +
                ", index=" + index +
                '}';
    }
}
