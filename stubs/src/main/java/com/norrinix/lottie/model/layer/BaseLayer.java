// Stand-in for Lottie's layer base (the renderer is not rebuilt): it keeps the drawable, the
// model, the animations of its contents and the matrix of its bounds.
package com.norrinix.lottie.model.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.norrinix.KeyPath;
import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLayer {

    protected final LottieDrawable lottieDrawable;
    protected final Layer layerModel;
    protected final Matrix boundsMatrix = new Matrix();
    private final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

    public BaseLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
    }

    public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        boundsMatrix.set(parentMatrix);
        outBounds.set(0, 0, 0, 0);
    }

    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                                    KeyPath currentPartialKeyPath) {
    }

    public void addAnimation(BaseKeyframeAnimation<?, ?> animation) {
        animations.add(animation);
    }
}
