package com.norrinix.loader.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.norrinix.thirdparty.glide.load.Transformation;

/**
 * Blurs a loaded image for a frosted background: shrinks it by the sampling factor, then blurs it
 * with {@link RSBlur} at the given radius.
 */
public class BlurTransformation implements Transformation<Bitmap> {
    private final Context context;
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.context = context;
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap bitmap = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / sampling),
                Math.max(1, source.getHeight() / sampling), true).copy(Bitmap.Config.ARGB_8888, true);
        return RSBlur.blur(context, bitmap, radius);
    }
}
