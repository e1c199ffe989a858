/*
 * Builds gradient shaders for a stroke from three keyframe animations (colour, start point and end
 * point) and sets one on field i before the superclass call a(Canvas, Matrix, int). The
 * constructor passes this to each animation's a and passes each animation to layer.a. On each
 * call, rect is filled by a(rect, parentMatrix) first, then gradientType picks the linear or
 * radial builder. Both builders look up a shader by getGradientHash, which reads each animation's
 * e() value scaled to cacheSteps, and they read the g() values and rect only on a cache miss.
 */
package com.norrinix;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.animation.content.BaseStrokeContent;
import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.norrinix.lottie.model.content.GradientType;
import com.norrinix.lottie.model.layer.BaseLayer;
import android.util.LongSparseArray;

/**
 * Stroke painted with a linear or radial gradient. Shaders are cached by rounded animation
 * progress.
 */
public class GradientStrokeContent extends BaseStrokeContent {
    /**
     * This divides the value from lottieDrawable.f().c() to give cacheSteps. It is not itself the
     * number of steps.
     */
    public static final int GRADIENT_CACHE_STEPS = 32;
    /**
     * Linear and radial shaders use separate caches with the same key scheme, so a shader of one
     * type is never returned for the other. The int hash widens to the long key.
     */
    public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    public final String name;
    public final int cacheSteps;
    public final GradientType gradientType;

    public final BaseKeyframeAnimation<GradientColor, GradientColor> colorAnimation;  //颜色关键帧动画
    public final BaseKeyframeAnimation<PointF, PointF> startPointAnimation; //开始点关键帧动画
    public final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;  //结束点关键帧动画

    /**
     * a(rect, parentMatrix) refills this on each draw call. The builders read it only when they
     * build a new shader.
     */
    public final RectF rect = new RectF();  //矩形块

    public GradientStrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, GradientStroke stroke) {
        super(lottieDrawable, layer,
                stroke.a().toPaintCap(),
                stroke.f().toPaintJoin(),
                stroke.h(),
                stroke.j(),
                stroke.l(),
                stroke.g(),
                stroke.b());
        name = stroke.i();
        gradientType = stroke.e();
        // The divisor truncates. For example, 96 gives 3 steps, so each progress rounds to 0..3. A
        // value under 32 gives 0 steps, so every frame shares one key.
        cacheSteps = (int) (lottieDrawable.f().c() / GRADIENT_CACHE_STEPS);
        // Colour, start point and end point each get the same two calls: a(this) on the animation,
        // then layer.a with the animation.
        colorAnimation = stroke.d().a();
        colorAnimation.a(this);
        layer.a(colorAnimation);

        startPointAnimation = stroke.k().a();
        startPointAnimation.a(this);
        layer.a(startPointAnimation);

        endPointAnimation = stroke.c().a();
        endPointAnimation.a(this);
        layer.a(endPointAnimation);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void a(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // This must run before the shader is chosen, because a builder that misses the cache reads
        // rect for its coordinates.
        a(rect, parentMatrix);

        // Any gradientType other than Linear takes the radial path.
        if (gradientType == GradientType.Linear) {
            i.setShader(createLinearGradient());
        } else {
            i.setShader(createRadialGradient());
        }
        // The shader is set on field i before this call, so the call runs with the shader for the
        // current progress.
        super.a(canvas, parentMatrix, parentAlpha);
    }

    /**
     * 按当前动画进度生成线性渐变（开始点，结束点，颜色集合），相同进度复用缓存
     */
    private LinearGradient createLinearGradient() {
        // The key ignores rect, so a shader built for one rect is reused for any rect at the same
        // progress.
        int gradientHash = getGradientHash();
        LinearGradient gradient = linearGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }
        // These reads happen only on a cache miss.
        PointF startPoint = startPointAnimation.g();
        PointF endPoint = endPointAnimation.g();
        GradientColor gradientColor = colorAnimation.g();
        int[] colors = gradientColor.a();
        float[] positions = gradientColor.b();
        // 坐标相对于矩形中心
        int x0 = (int) (rect.left + rect.width() / 2.0F + startPoint.x);
        // The int cast truncates. For example, left 10, width 25 and start x 3 give 10 + 12.5 + 3
        // = 25.5, so x0 is 25.
        int y0 = (int) (rect.top + rect.height() / 2.0F + startPoint.y);
        int x1 = (int) (rect.left + rect.width() / 2.0F + endPoint.x);
        int y1 = (int) (rect.top + rect.height() / 2.0F + endPoint.y);
        gradient = new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.CLAMP);
        linearGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    /**
     * 按当前动画进度生成径向渐变（开始点，结束点，颜色集合），相同进度复用缓存
     */
    private RadialGradient createRadialGradient() {
        int gradientHash = getGradientHash();
        RadialGradient gradient = radialGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = startPointAnimation.g();
        PointF endPoint = endPointAnimation.g();
        GradientColor gradientColor = colorAnimation.g();
        int[] colors = gradientColor.a();
        float[] positions = gradientColor.b();
        int x0 = (int) (rect.left + rect.width() / 2.0F + startPoint.x);
        int y0 = (int) (rect.top + rect.height() / 2.0F + startPoint.y);
        int x1 = (int) (rect.left + rect.width() / 2.0F + endPoint.x);
        int y1 = (int) (rect.top + rect.height() / 2.0F + endPoint.y);
        // The radius is the start-to-end distance; for example, (0,0) to (30,40) gives 50.
        double hypot = Math.hypot(x1 - x0, y1 - y0);
        gradient = new RadialGradient(x0, y0, (float) hypot, colors, positions, Shader.TileMode.CLAMP);
        radialGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    /**
     * Combines the steps as digits in base cacheSteps + 1. For example, with 3 steps, steps 2,0,3
     * give 35, and 3,0,2 give 50.
     */
    private int getGradientHash() {
        // For example, with 3 steps an e() of 0.4 gives round(1.2) = 1. Values that round to the
        // same step share one cached shader.
        int startPointProgress = Math.round(startPointAnimation.e() * cacheSteps);  //开始点
        int endPointProgress = Math.round(endPointAnimation.e() * cacheSteps); //结束点
        int colorProgress = Math.round(colorAnimation.e() * cacheSteps);   //颜色集合
        int base = cacheSteps + 1;
        int hash = startPointProgress;
        hash = hash * base + endPointProgress;
        hash = hash * base + colorProgress;
        return hash;
    }

}
