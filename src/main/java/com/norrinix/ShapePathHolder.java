package com.norrinix;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.model.layer.BaseLayer;

/**
 * Holds a name, an index and an AnimatableShapeValue. Each toContent call builds a new
 * PathContent2 bound to the given drawable and layer.
 */
public class ShapePathHolder
        implements ShapeContent {
    public final String name;
    public final int index;
    public final AnimatableShapeValue shapePath;

    public ShapePathHolder(String name, int index, AnimatableShapeValue shapePath) {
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
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        return new PathContent2(lottieDrawable, layer, this);
    }

    @Override
    public String toString() {
        // The output leaves out the shapePath value.
        return "ShapePath{" +
                "name=" + name +
                ", index=" + index +
                '}';
    }
}
