/*
 * A layer that draws nothing and reports empty bounds, so it sits in the layer tree without adding
 * pixels or area.
 */
package com.norrinix;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.model.layer.BaseLayer;
import com.norrinix.lottie.model.layer.Layer;

/**
 * 空Layer，不绘制内容
 *
 */
public class EmptyLayer extends BaseLayer {
	public EmptyLayer(LottieDrawable lottieDrawable, Layer layer) {
		super(lottieDrawable, layer);
	}

	@Override
	public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
	}

	@Override
	public void getBounds(RectF outBounds, Matrix parentMatrix) {
		// The base computation still runs, but its result is overwritten with a zero rectangle.
		super.getBounds(outBounds, parentMatrix);
		outBounds.set(0, 0, 0, 0);
	}
}
