/*
 * Image view that clips its drawing to a rounded rectangle whose radius and rounded corners come
 * from XML attributes. onSizeChanged rebuilds the clip path for the new size, and onDraw clips to
 * it only when the path is not empty.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norrinix.loader.R;

/**
 * 圆角图片：按 ReaperRoundishImageView 属性（圆角半径、哪些角为圆角，同 RoundCornLayout）裁剪
 */
public class RoundCornImageView extends ImageView {
    private final Path path = new Path();
    private final int cornerRadius;
    private final int roundedCorners;

    public RoundCornImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReaperRoundishImageView);
        cornerRadius = a.getDimensionPixelSize(R.styleable.ReaperRoundishImageView_reaper_cornerRadius, 0);
        roundedCorners = a.getInt(R.styleable.ReaperRoundishImageView_reaper_roundedCorners, RoundCornLayout.CORNER_NONE);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clears the old outline so a resize rebuilds it; an empty path means no clipping.
        path.rewind();
        if (cornerRadius < 1 || roundedCorners == RoundCornLayout.CORNER_NONE) {
            return;
        }
        // Eight values, an x and y radius per corner; corner i fills slots 2i and 2i+1, so i = 2
        // sets radii[4] and radii[5].
        final float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            // Every bit of the corner's mask must be set in roundedCorners.
            if ((roundedCorners & RoundCornLayout.CORNERS[i]) == RoundCornLayout.CORNERS[i]) {
                radii[i * 2] = cornerRadius;
                radii[i * 2 + 1] = cornerRadius;
            }
        }
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!path.isEmpty()) {
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
