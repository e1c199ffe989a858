/*
 * Static helpers for building and changing Android paths. applyTrimPath turns percentage and
 * degree values into fractions, and applyTrimPathValues cuts the path to that window using a
 * shared PathMeasure and two scratch Paths. Other helpers build curves, read a matrix's scale,
 * compare versions, hash floats and cache display density. The trim and scale helpers write into
 * static fields, so their results rely on calls not overlapping.
 */
package com.norrinix;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import android.support.annotation.Nullable;

import java.io.Closeable;

public final class PathUtils {

    public static final int ONE_BILLION = 1000000000;

    private static final PathMeasure pathMeasure = new PathMeasure();
    // Reused for every trim so that no new paths are allocated.
    private static final Path segmentPath = new Path();
    private static final Path extraSegmentPath = new Path();
    private static final float[] matrixPoints = new float[4];
    private static final float SQRT_2 = (float) Math.sqrt(2);

    private static float cachedDensity = -1;

    private PathUtils() {

    }

    /**
     * cp1 and cp2 are offsets from start and end, not absolute points. With start (0,0), end
     * (10,0), cp1 (2,3) and cp2 (-2,3), the controls sit at (2,3) and (8,3).
     */
    public static Path createCurvePath(PointF start, PointF end, @Nullable PointF cp1,
                                       @Nullable PointF cp2) {
        final Path result = new Path();
        result.moveTo(start.x, start.y);

        if (cp1 == null || cp2 == null || (cp1.length() == 0 && cp2.length() == 0)) {
            result.lineTo(end.x, end.y);
        } else {
            result.cubicTo(start.x + cp1.x, start.y + cp1.y, end.x + cp2.x, end.y + cp2.y, end.x,
                    end.y);
        }

        return result;
    }

    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    public static float getMatrixScale(Matrix matrix) {
        matrixPoints[0] = 0;
        matrixPoints[1] = 0;
        // The vector from (0,0) to (√2,√2) has length 2, and translation cancels in the
        // difference. A uniform scale of 3 maps it to length 6, and halving that gives 3.
        matrixPoints[2] = SQRT_2;
        matrixPoints[3] = SQRT_2;
        matrix.mapPoints(matrixPoints);
        float dx = matrixPoints[2] - matrixPoints[0];
        float dy = matrixPoints[3] - matrixPoints[1];
        return (float) (Math.hypot(dx, dy) / 2f);
    }

    public static void applyTrimPath(Path path, @Nullable TrimPathContent trimPath) {
        if (trimPath == null) {
            return;
        }
        // Start and end arrive as percentages and offset as degrees, so 25, 75 and 90 become 0.25,
        // 0.75 and 0.25.
        applyTrimPathValues(path, ((Float) trimPath.getStart().getValue()) / 100f,
                ((Float) trimPath.getEnd().getValue()) / 100f,
                ((Float) trimPath.getOffset().getValue()) / 360f);
    }

    public static void applyTrimPathValues(Path path,
                                           float start, float end, float offset) {
        Tracer.beginSection("applyTrimPathIfNeeded");

        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        if (start == 1f && end == 0f) {
            Tracer.endSection("applyTrimPathIfNeeded");
            return;
        }

        // A path shorter than one unit, or a window covering about the whole length, is left
        // unchanged.
        if (length < 1f || Math.abs(end - start - 1) < .01) {
            Tracer.endSection("applyTrimPathIfNeeded");
            return;
        }

        start = length * start;
        end = length * end;
        // With length 100, start 0.5, end 0.9 and offset 0.25, this gives 75 and 115.
        float newStart = Math.min(start, end) + offset * length;
        float newEnd = Math.max(start, end) + offset * length;
        // Both ends wrap together, so 105 and 115 become 5 and 15.
        if (newStart >= length && newEnd >= length) {
            newStart = MathUtils.floorMod(newStart, length);
            newEnd = MathUtils.floorMod(newEnd, length);
        }

        if (newStart < 0) {
            newStart = MathUtils.floorMod(newStart, length);
        }
        if (newEnd < 0) {
            newEnd = MathUtils.floorMod(newEnd, length);
        }
        if (newStart == newEnd) {
            path.reset();
            Tracer.endSection("applyTrimPathIfNeeded");
            return;
        }
        // The trimmed segment wraps around the end of the path.
        if (newStart >= newEnd) {
            newStart -= length;
        }

        segmentPath.reset();
        pathMeasure.getSegment(newStart, newEnd, segmentPath, true);

        // A window past the end is drawn in two parts. Because getSegment clamps to the path, 75
        // to 115 becomes 75 to 100, plus 0 to 15.
        if (newEnd > length) {
            extraSegmentPath.reset();
            pathMeasure.getSegment(0, newEnd % length, extraSegmentPath, true);
            segmentPath.addPath(extraSegmentPath);
        } else if (newStart < 0) {
            extraSegmentPath.reset();
            pathMeasure.getSegment(newStart + length, length, extraSegmentPath, true);
            segmentPath.addPath(extraSegmentPath);
        }


        path.set(segmentPath);
        Tracer.endSection("applyTrimPathIfNeeded");
    }

    /**
     * Compares major, then minor, then patch, so 2.3.0 is at least 2.2.9 and 1.9.9 is not at least
     * 2.0.0.
     */
    public static boolean isVersionAtLeast(int currentMajor, int currentMinor, int currentPatch,
                                           int requiredMajor, int requiredMinor, int requiredPatch) {
        if (currentMajor < requiredMajor) {
            return false;
        }
        if (currentMajor > requiredMajor) {
            return true;
        }

        if (currentMinor < requiredMinor) {
            return false;
        }
        if (currentMinor > requiredMinor) {
            return true;
        }

        return currentPatch >= requiredPatch;
    }


    /**
     * Returns a hash code for the four given values.
     */
    public static int computeHash(float a, float b, float c, float d) {
        // Zero values are skipped, and each nonzero value multiplies the running value, truncated
        // to int. For example, a=2 with the rest zero gives 31*17*2 = 1054.
        int result = 17;
        if (a != 0) {
            result = (int) (31 * result * a);
        }
        if (b != 0) {
            result = (int) (result * 31 * b);
        }
        if (c != 0) {
            result = (int) (result * 31 * c);
        }
        if (d != 0) {
            result = (int) (result * 31 * d);
        }
        return result;
    }

    public static float getDisplayDensity() {
        // -1 marks an unread cache, so the system density is read once and then reused.
        if (cachedDensity == -1) {
            cachedDensity = Resources.getSystem().getDisplayMetrics().density;
        }
        return cachedDensity;
    }
}
