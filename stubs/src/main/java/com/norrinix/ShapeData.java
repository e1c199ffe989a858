// Stand-in for the shape model of the bundled Lottie code: a start point and cubic curves, open or
// closed, that can be set between two other shapes.
package com.norrinix;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class ShapeData {

    private final List<CubicCurveData> curves;
    private PointF initialPoint;
    private boolean closed;

    public ShapeData(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        this.curves = new ArrayList<>(curves);
    }

    public ShapeData() {
        this(new PointF(), false, new ArrayList<CubicCurveData>());
    }

    public PointF getInitialPoint() {
        return initialPoint;
    }

    public boolean isClosed() {
        return closed;
    }

    public List<CubicCurveData> getCurves() {
        return curves;
    }

    /** Sets this shape between a and b; the shorter curve list decides the count. */
    public void interpolateBetween(ShapeData a, ShapeData b, float fraction) {
        closed = a.isClosed() || b.isClosed();
        int count = Math.min(a.getCurves().size(), b.getCurves().size());
        while (curves.size() < count) {
            curves.add(new CubicCurveData());
        }
        while (curves.size() > count) {
            curves.remove(curves.size() - 1);
        }
        initialPoint = lerp(a.getInitialPoint(), b.getInitialPoint(), fraction);
        for (int i = 0; i < count; i++) {
            CubicCurveData ca = a.getCurves().get(i);
            CubicCurveData cb = b.getCurves().get(i);
            CubicCurveData out = curves.get(i);
            PointF p = lerp(ca.controlPoint1, cb.controlPoint1, fraction);
            out.setControlPoint1(p.x, p.y);
            p = lerp(ca.controlPoint2, cb.controlPoint2, fraction);
            out.setControlPoint2(p.x, p.y);
            p = lerp(ca.vertex, cb.vertex, fraction);
            out.setVertex(p.x, p.y);
        }
    }

    private static PointF lerp(PointF a, PointF b, float fraction) {
        return new PointF(MathUtils.lerp(a.x, b.x, fraction), MathUtils.lerp(a.y, b.y, fraction));
    }
}
