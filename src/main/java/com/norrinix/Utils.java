/*
 * Path and geometry helpers for animation rendering, plus small numeric utilities. The trim-path
 * methods reuse one static PathMeasure and two static Path objects as scratch space, and getScale
 * writes the static points array, so overlapping calls would share these objects. The other
 * helpers keep no state except the cached density: version comparison, a float hash, cubic path
 * creation and quiet closing.
 */
package com.norrinix;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import android.support.annotation.Nullable;

import java.io.Closeable;

public final class Utils {
    public static final int ONE_BILLION = 1000000000;
    public static final PathMeasure pathMeasure = new PathMeasure();
    public static final Path path = new Path();
    public static final Path tempPath = new Path();
    public static final float[] points = new float[4];
    public static final float SQRT_2 = (float) Math.sqrt(2);
    // Density of the system display metrics, cached on first use.
    public static float density = -1;

    /**
     * Maps the segment from (0,0) to (√2,√2), which has length 2, through the matrix and halves
     * the mapped length; a matrix that scales by 3 maps it to length 6 and returns 3.
     */
    public static float getScale(Matrix matrix) {
        points[0] = 0;
        points[1] = 0;
        points[2] = SQRT_2;
        points[3] = SQRT_2;
        matrix.mapPoints(points);
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]) / 2;
    }

    /**
     * Start and end are percentages and offset is in degrees, and all three become fractions of
     * the path: start 25, end 75 and offset 90 become 0.25, 0.75 and 0.25.
     */
    public static void applyTrimPathIfNeeded(Path path, @Nullable TrimPathContent trimPath) {
        if (trimPath == null) {
            return;
        }
        applyTrimPathIfNeeded(path,
                trimPath.getStart().getValue() / 100f,
                trimPath.getEnd().getValue() / 100f,
                trimPath.getOffset().getValue() / 360f);
    }

    public static void applyTrimPathIfNeeded(Path path, float start, float end, float offset) {
        Tracer.beginSection("applyTrimPathIfNeeded");
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        // The path is left as it is for the pair start 1 and end 0, for a path shorter than 1, and
        // for a trim that spans the whole length (end minus start within 0.01 of 1).
        if (start == 1f && end == 0f) {
            Tracer.endSection("applyTrimPathIfNeeded");
            return;
        }
        if (length < 1f || Math.abs(end - start - 1f) < .01) {
            // If the trim path has no effect, we can just draw the entire path.
            Tracer.endSection("applyTrimPathIfNeeded");
            return;
        }
        float totalLength = length;
        float absoluteStart = start * totalLength;
        float absoluteEnd = end * totalLength;
        float minValue = Math.min(absoluteStart, absoluteEnd);
        float maxValue = Math.max(absoluteStart, absoluteEnd);

        // Worked case with length 100, start 0.2, end 0.8 and offset 0.5: the window 20..80 shifts
        // to 70..130, which keeps the segment 70..100 and, through the wrap branch below, adds
        // 0..30.
        float offsetLength = offset * totalLength;
        minValue += offsetLength;
        maxValue += offsetLength;

        // Modulus to handle sections which wrap around the length of the path.
        if (minValue >= totalLength && maxValue >= totalLength) {
            minValue = MathUtils.floorMod(minValue, totalLength);
            maxValue = MathUtils.floorMod(maxValue, totalLength);
        }
        minValue = minValue < 0 ? MathUtils.floorMod(minValue, totalLength) : minValue;
        maxValue = maxValue < 0 ? MathUtils.floorMod(maxValue, totalLength) : maxValue;

        // Equal bounds after wrapping select nothing, so the path is emptied.
        if (minValue == maxValue) {
            path.reset();
            Tracer.endSection("applyTrimPathIfNeeded");
            return;
        }

        // When min lies after max, the kept range crosses the path's start, so min is moved one
        // length back and the part below zero is later taken from the tail of the path.
        if (minValue > maxValue) {
            minValue = minValue - totalLength;
        }

        Utils.path.reset();
        pathMeasure.getSegment(minValue, maxValue, Utils.path, true);

        if (maxValue > totalLength) {
            tempPath.reset();
            pathMeasure.getSegment(0, maxValue % totalLength, tempPath, true);
            Utils.path.addPath(tempPath);
        } else if (minValue < 0) {
            tempPath.reset();
            pathMeasure.getSegment(minValue + totalLength, totalLength, tempPath, true);
            Utils.path.addPath(tempPath);
        }
        path.set(Utils.path);

        Tracer.endSection("applyTrimPathIfNeeded");
    }

    /**
     * Compares versions part by part in the order major, minor, patch, and the first unequal part
     * decides: 5.0.0 against 4.9.9 passes on major, while 4.2.1 against 4.2.3 fails on patch.
     */
    public static boolean isAtLeastVersion(
            int major, int minor, int patch, int minMajor, int minMinor, int minPatch) {
        if (major < minMajor) {
            return false;
        }
        if (major > minMajor) {
            return true;
        }
        if (minor < minMinor) {
            return false;
        }
        if (minor > minMinor) {
            return true;
        }
        return patch >= minPatch;
    }

    /**
     * Folds in each non-zero value by multiplying and truncates to int at every step, skipping
     * zeros so they do not collapse the result: hashFor(2, 0, 0, 0) is (int)(31 * 17 * 2) = 1054.
     */
    public static int hashFor(float x, float y, float z, float w) {
        int result = 17;
        if (x != 0) {
            result = (int) (31 * result * x);
        }
        if (y != 0) {
            result = (int) (31 * result * y);
        }
        if (z != 0) {
            result = (int) (31 * result * z);
        }
        if (w != 0) {
            result = (int) (31 * result * w);
        }
        return result;
    }

    public static float getDensity() {
        // -1 marks the density as not read yet; the first call stores the system display density.
        if (density == -1) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return density;
    }

    public static Path createCubicPath(PointF point, PointF control1, PointF control2, PointF control3) {
        Path path = new Path();
        path.moveTo(point.x, point.y);
        // control1 is the end point, and control2 and control3 are tangents relative to the start
        // and the end; null or zero-length tangents give a straight line.
        if (control2 == null || control3 == null || (control2.length() == 0 && control3.length() == 0)) {
            path.lineTo(control1.x, control1.y);
        } else {
            path.cubicTo(point.x + control2.x, point.y + control2.y,
                    control1.x + control3.x, control1.y + control3.y,
                    control1.x, control1.y);
        }
        return path;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }
}
