package com.norrinix;

import android.graphics.PointF;

import android.support.annotation.RestrictTo;

/**
 * A cubic curve segment: two control points and the vertex it ends at.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CubicCurveData {
    /**
     * The fields are final, so the points are changed in place through the setters and never
     * replaced.
     */
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final PointF vertex;

    public CubicCurveData() {
        controlPoint1 = new PointF();
        controlPoint2 = new PointF();
        vertex = new PointF();
    }

    /**
     * Keeps the given PointF references without copying them, so the setters here also change the
     * caller's points.
     */
    public CubicCurveData(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }

    /**
     * Same as {@link android.graphics.Path#cubicTo(float, float, float, float, float, float)}.
     */
    public void setControlPoint1(float x, float y) {
        controlPoint1.set(x, y);

    }

    /**
     * The first control point.
     */
    public PointF getControlPoint1() {
        // Returns the live point, so changing it changes this segment.
        return controlPoint1;
    }

    /**
     * Same as {@link android.graphics.Path#cubicTo(float, float, float, float, float, float)}.
     */
    public void setControlPoint2(float x, float y) {
        controlPoint2.set(x, y);
    }

    /**
     * The second control point.
     */
    public PointF getControlPoint2() {
        return controlPoint2;
    }

    /**
     * Same as {@link android.graphics.Path#cubicTo(float, float, float, float, float, float)}.
     */
    public void setVertex(float x, float y) {
        vertex.set(x, y);
    }

    /**
     * The vertex.
     */
    public PointF getVertex() {
        return vertex;
    }
}
