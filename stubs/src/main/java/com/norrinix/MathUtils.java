// Stand-in for the math helpers of the bundled Lottie code (its MiscUtils): interpolation,
// clamping, point sums and the path of a shape.
package com.norrinix;

import android.graphics.Path;
import android.graphics.PointF;

public class MathUtils {

    public static float lerp(float a, float b, float fraction) {
        return a + fraction * (b - a);
    }

    public static int lerp(int a, int b, float fraction) {
        return (int) (a + fraction * (b - a));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Like Math.floorMod, for floats: the result has the sign of b. */
    public static float floorMod(float a, float b) {
        return a - b * (float) Math.floor(a / b);
    }

    public static PointF addPoints(PointF a, PointF b) {
        return new PointF(a.x + b.x, a.y + b.y);
    }

    public static void addShapeToPath(ShapeData shapeData, Path outPath) {
        outPath.reset();
        PointF start = shapeData.getInitialPoint();
        outPath.moveTo(start.x, start.y);
        for (CubicCurveData curve : shapeData.getCurves()) {
            outPath.cubicTo(curve.controlPoint1.x, curve.controlPoint1.y,
                    curve.controlPoint2.x, curve.controlPoint2.y, curve.vertex.x, curve.vertex.y);
        }
        if (shapeData.isClosed()) {
            outPath.close();
        }
    }
}
