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

        ShapeGroup shapeGroup = new ShapeGroup("__container", layerModel.l());
        contentGroup = new ContentGroup(lottieDrawable, this, shapeGroup);
        contentGroup.a(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void b(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        contentGroup.a(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public void a(RectF outBounds, Matrix parentMatrix) {
        super.a(outBounds, parentMatrix);
        contentGroup.a(outBounds, m);
    }

    @Override
    public void b(KeyPath keyPath, int depth, List<KeyPath> accumulator,
           KeyPath currentPartialKeyPath) {
        contentGroup.a(keyPath, depth, accumulator, currentPartialKeyPath);
    }
}
