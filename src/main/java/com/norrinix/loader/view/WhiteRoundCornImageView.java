/*
 * Image view that draws its bitmap as a square, as wide as the view and anchored top-left, with
 * 8dp rounded corners over a white rounded square. Before drawing, it clips the canvas to an
 * optional per-corner rounded path. Corner flags and the radius come from XML attributes or
 * setters, and each change rebuilds the path through setPath. onSizeChanged also calls setPath so
 * the path follows the view's size. onDraw never calls the superclass, so the image is painted
 * only from getCroppedBitmap's output.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norrinix.loader.R;
import com.norrinix.DimenUtils;

public class WhiteRoundCornImageView extends ImageView {

    public static final int CORNER_NONE = 0;
    public static final int CORNER_TOP_LEFT = 1 << 0;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 2;
    public static final int CORNER_BOTTOM_LEFT = 1 << 3;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT
            | CORNER_BOTTOM_LEFT;

    /**
     * Order matches the radii pairs of Path.addRoundRect: top-left, top-right, bottom-right,
     * bottom-left. CORNER_ALL is last and is skipped by the loop in setPath.
     */
    private static final int[] CORNERS = new int[]{CORNER_TOP_LEFT, CORNER_TOP_RIGHT,
            CORNER_BOTTOM_RIGHT, CORNER_BOTTOM_LEFT, CORNER_ALL};

    private final Path path = new Path();

    /**
     * Bit set of CORNER_* flags; the XML default CORNER_NONE leaves the path empty.
     */
    private int roundedCorners;
    private int cornerRadius;

    public WhiteRoundCornImageView(Context context) {
        this(context, null);
    }

    public WhiteRoundCornImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteRoundCornImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ReaperRoundishImageView);
        cornerRadius = arr.getDimensionPixelSize(R.styleable.ReaperRoundishImageView_reaper_cornerRadius, 0);
        roundedCorners = arr.getInt(R.styleable.ReaperRoundishImageView_reaper_roundedCorners,
                CORNER_NONE);
        arr.recycle();
    }

    /**
     * Scales the source to a width by width square unless it already is one, paints an opaque
     * white rounded rect inset by 1px, then draws the bitmap with SRC_IN. Only pixels inside that
     * rect survive, and the outside stays transparent.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, int width, int roundPx) {
        Bitmap sbmp;
        if(bitmap.getWidth() != width || bitmap.getHeight() != width)
            sbmp = Bitmap.createScaledBitmap(bitmap, width, width, false);
        else
            sbmp = bitmap;
        Bitmap output = Bitmap.createBitmap(sbmp.getWidth(),
                sbmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xffffffff;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, sbmp.getWidth(), sbmp.getHeight());
        final RectF rectF = new RectF(1, 1, sbmp.getWidth() - 1, sbmp.getHeight() - 1);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sbmp, rect, rect, paint);
        return output;
    }

    private void setPath() {
        path.rewind();
        // An empty path tells onDraw to skip clipping, for example when the radius is 0 or no
        // corner flag is set.
        if (cornerRadius < 1f || roundedCorners == CORNER_NONE) {
            return;
        }

        float[] radius = new float[8];
        for (int i = 0; i < CORNERS.length - 1; i++) {
            if (isCornerRounded(CORNERS[i])) {
                // Example: roundedCorners 5 (TOP_LEFT | BOTTOM_RIGHT) fills radius indices 0,1 and
                // 4,5 and leaves the other two corners square.
                radius[i * 2] = cornerRadius;
                radius[i * 2 + 1] = cornerRadius;
            }
        }
        // Uses the current view size. Before layout this is 0 by 0, so onSizeChanged must rebuild
        // the path once the real size is known.
        path.addRoundRect(new RectF(0f, 0f, getWidth(), getHeight()), radius, Path.Direction.CW);
    }

    /**
     * Sets radius for rounded corners.
     */
    public void setCornerRadius(int radius) {
        if (cornerRadius != radius) {
            cornerRadius = radius;
            setPath();
            invalidate();
        }
    }

    /**
     * Returns radius for rounded corners.
     */
    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Sets which corners are rounded.
     */
    public void setRoundedCorners(final int corners) {
        if (this.roundedCorners != corners) {
            this.roundedCorners = corners;
            setPath();
            invalidate();
        }
    }

    /**
     * Returns whether the given corner flag is rounded.
     */
    public boolean isCornerRounded(int roundedCorner) {
        // Every bit of the argument must be set, so CORNER_ALL is true only when all four corner
        // flags are set.
        return (roundedCorners & roundedCorner) == roundedCorner;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!path.isEmpty()) {
            canvas.clipPath(path);
        }

        // 8dp serves as the corner radius for both the white background and the cropped image.
        int whiteBorderWidth = DimenUtils.dipToPx(getContext(), 8.0f);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffffffff);
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // The drawable must be a BitmapDrawable; any other type fails this cast. A mutable
        // ARGB_8888 copy is made on each draw before cropping.
        final Bitmap b = ((BitmapDrawable) drawable).getBitmap();
        final Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);

        int w = getWidth();
        int h = getHeight();

        // The background is a w by w square, so in a view taller than it is wide, the area below w
        // stays undrawn by this method.
        final RectF rectF = new RectF(0,0, w,w);
        Bitmap roundBitmap = getCroppedBitmap(bitmap, w, whiteBorderWidth);

        //白色背景
        canvas.drawARGB(0, 0, 0, 0);
        // The white square sits behind the image. Because the crop is inset by 1px, a thin white
        // rim shows around the rounded image.
        canvas.drawRoundRect(rectF, whiteBorderWidth, whiteBorderWidth, paint);
        canvas.drawBitmap(roundBitmap, 0, 0, null);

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
