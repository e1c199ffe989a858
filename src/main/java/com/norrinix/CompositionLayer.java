/*
 * Renders a layer by wrapping the layer model's shapes in one content group, built once in the
 * constructor. Each override passes its arguments on to that group, and the layer keeps no other
 * drawing state.
 */
package com.norrinix;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.animation.content.ContentGroup;
import com.norrinix.lottie.model.layer.BaseLayer;
import com.norrinix.lottie.model.layer.Layer;
import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * Drawing, bounds and key path calls are all forwarded to one ContentGroup built around a shape
 * group named "__container".
 */
public class CompositionLayer extends BaseLayer {

    public final ContentGroup contentGroup;

    public CompositionLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);

        ShapeGroup shapeGroup = new ShapeGroup("__container", layerModel.getShapes());
        contentGroup = new ContentGroup(lottieDrawable, this, shapeGroup);
        contentGroup.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        contentGroup.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        // The base call must run first, because boundsMatrix is read on the next line and would
        // otherwise not yet be set for this call.
        super.getBounds(outBounds, parentMatrix);
        contentGroup.getBounds(outBounds, boundsMatrix);
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
           KeyPath currentPartialKeyPath) {
        // depth and the partial path are passed on unchanged, so any matches inside the group are
        // added to the caller's accumulator.
        contentGroup.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
}
