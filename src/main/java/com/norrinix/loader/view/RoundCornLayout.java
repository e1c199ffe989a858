/*
 * Clips this layout's drawing to a rounded rectangle whose four corners can be rounded
 * independently. The radius and a corner bitmask come from ReaperRoundishImageView styled
 * attributes or from the setters. setPath rebuilds the clip path from them and the current size;
 * it runs on size change and whenever a setter changes a value. onDraw clips the canvas to that
 * path whenever it is non-empty.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.norrinix.loader.R;

/**
 * 支持圆角的布局
 */
public class RoundCornLayout extends RelativeLayoutWithVisibleChange {

    public static final int CORNER_NONE = 0b0000; // 默认全部不设置
    // 左上
    public static final int CORNER_TOP_LEFT = 0b0001;
    // 右上
    public static final int CORNER_TOP_RIGHT = 0b0010;
    // 右下
    public static final int CORNER_BOTTOM_RIGHT = 0b0100;
    // 左下
    public static final int CORNER_BOTTOM_LEFT = 0b1000;
    /**
     * All four bits set, 0b1111 = 15.
     */
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT | CORNER_BOTTOM_LEFT;


    /**
     * The first four entries follow the order Path.addRoundRect reads radii in: top-left,
     * top-right, bottom-right, bottom-left; setPath reads only those four.
     */
    public static final int[] CORNERS = {CORNER_TOP_LEFT, CORNER_TOP_RIGHT, CORNER_BOTTOM_RIGHT, CORNER_BOTTOM_LEFT, CORNER_ALL};
    public int cornerRadius; // 圆角的半径，单位 pix
    public int roundedCorners; // 决定四个角的样式（哪些角为圆角，哪些角是直角）
    /**
     * Rebuilt in place by setPath; an empty path means onDraw does no clipping.
     */
    public final Path path = new Path();

    public RoundCornLayout(Context context) {
        this(context, null);
    }

    public RoundCornLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReaperRoundishImageView);
        cornerRadius = a.getDimensionPixelSize(R.styleable.ReaperRoundishImageView_reaper_cornerRadius, 0);
        // Defaults to CORNER_NONE, so without the attribute nothing is clipped.
        roundedCorners = a.getInt(R.styleable.ReaperRoundishImageView_reaper_roundedCorners, CORNER_NONE);
        a.recycle();
    }

    private void setPath() {
        path.rewind();
        // A radius under 1px or no rounded corners leaves the path empty after rewind.
        if (cornerRadius < 1 || (roundedCorners == CORNER_NONE)) {
            return;
        }
        final float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            if (isCornerRounded(CORNERS[i])) {
                // Each corner takes an x and a y slot; e.g. roundedCorners 0b0011 fills
                // radii[0..3] and leaves both bottom corners at 0, square.
                radii[i * 2] = cornerRadius;
                radii[i * 2 + 1] = cornerRadius;
            }
        }
        // Uses the current size, which is 0 before layout; onSizeChanged rebuilds the path once
        // the real size is known.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
    }

    public void setCornerRadius(int cornerRadius) {
        // An equal value returns early, with no path rebuild or redraw.
        if (this.cornerRadius == cornerRadius) {
            return;
        }

        this.cornerRadius = cornerRadius;
        setPath();
        invalidate();
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setRoundedCorners(int corners) {
        if (roundedCorners == corners) {
            return;
        }
        roundedCorners = corners;
        setPath();
        invalidate();
    }

    /**
     * 判断某个角是否被设置为圆角
     * @param corner 【RoundCornLayout.CORNER_NONE】【RoundCornLayout.CORNER_TOP_LEFT】【RoundCornLayout.CORNER_TOP_RIGHT】【RoundCornLayout.CORNER_BOTTOM_RIGHT】【RoundCornLayout.CORNER_BOTTOM_LEFT】【RoundCornLayout.CORNER_ALL】
     * @return 完全匹配 return true
     */
    public boolean isCornerRounded(int corner) {
        // Every bit of corner must be set: with 0b0011, CORNER_TOP_LEFT gives true and CORNER_ALL
        // false; CORNER_NONE always gives true, since 0 & x is 0.
        return (roundedCorners & corner) == corner;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 去锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (!path.isEmpty()) {
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setPath();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
