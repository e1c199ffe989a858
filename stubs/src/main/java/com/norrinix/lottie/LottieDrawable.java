// Stand-in for the Lottie drawable. The renderer is not rebuilt: it draws one plain filled oval,
// the placeholder for any animation, and keeps the play settings the views give it.
package com.norrinix.lottie;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class LottieDrawable extends Drawable {

    /** Amber, the placeholder colour of every animation. */
    public static final int PLACEHOLDER_COLOR = 0xFFFFA000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int repeatCount;
    private int repeatMode = 1;
    private float progress;
    private float scale = 1f;
    private boolean animating;

    public LottieDrawable() {
        paint.setColor(PLACEHOLDER_COLOR);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void setRepeatMode(int mode) {
        repeatMode = mode;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidateSelf();
    }

    public void playAnimation() {
        animating = true;
    }

    public void cancelAnimation() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }
}
