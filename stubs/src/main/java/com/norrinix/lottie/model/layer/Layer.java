// Stand-in for Lottie's layer model; only its shape items are used.
package com.norrinix.lottie.model.layer;

import com.norrinix.ShapeContent;

import java.util.List;

public class Layer {

    private final List<ShapeContent> shapes;

    public Layer(List<ShapeContent> shapes) {
        this.shapes = shapes;
    }

    public List<ShapeContent> getShapes() {
        return shapes;
    }
}
