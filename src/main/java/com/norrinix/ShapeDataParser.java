/*
 * Reads one shape from JSON: the vertices under "v", the in and out tangents under "i" and "o",
 * and a closed flag under "c". Each list is read with the given scale. It then builds one cubic
 * curve for each pair of neighbouring vertices, plus one back to the start when the shape is
 * closed.
 */
package com.norrinix;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ValueParser<ShapeData> {

  public static final ShapeDataParser INSTANCE = new ShapeDataParser();

  @Override public ShapeData parse(JsonReader reader, float scale) throws IOException {
    // The path data may be wrapped in an array.
    boolean arrayWrapper = reader.peek() == JsonToken.BEGIN_ARRAY;
    if (arrayWrapper) {
      reader.beginArray();
    }

    List<PointF> pointsArray = null;
    List<PointF> inTangents = null;
    List<PointF> outTangents = null;
    boolean closed = false;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "c":
          closed = reader.nextBoolean();
          break;
        case "v":
          pointsArray = JsonColorParser.jsonToPoints(reader, scale);
          break;
        case "i":
          inTangents = JsonColorParser.jsonToPoints(reader, scale);
          break;
        case "o":
          outTangents = JsonColorParser.jsonToPoints(reader, scale);
          break;
        default:
          break;
      }
    }
    reader.endObject();

    // Consumes the closing bracket only when the optional wrapper above was opened and its
    // bracket follows.
    if (arrayWrapper && reader.peek() == JsonToken.END_ARRAY) {
      reader.endArray();
    }
    // All three point lists are required, and a shape with any one of them missing throws.
    if (pointsArray == null || inTangents == null || outTangents == null) {
      throw new IllegalArgumentException("Shape data was missing information.");
    }
    if (pointsArray.isEmpty()) {
      // No vertices gives an open shape at the origin with no curves, whatever the "c" flag said.
      return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
    }
    int length = pointsArray.size();
    PointF vertex = pointsArray.get(0);
    List<CubicCurveData> shapeData = new ArrayList<>(length);
    // Each step uses the previous vertex plus its out tangent, the current vertex plus its in
    // tangent, and the current vertex. With 3 vertices the loop adds 2 curves. Both tangent lists
    // must be at least as long as the vertex list, or get throws.
    for (int i = 1; i < length; i++) {
      PointF cp0 = pointsArray.get(i);
      PointF cp1 = pointsArray.get(i - 1);

      PointF outTangent = outTangents.get(i - 1);
      PointF inTangent = inTangents.get(i);

      PointF vertex0 = MathUtils.addPoints(cp1, outTangent);
      PointF vertex1 = MathUtils.addPoints(cp0, inTangent);

      shapeData.add(new CubicCurveData(vertex0, vertex1, cp0));
    }
    if (closed) {
      // Closing uses the last vertex's out tangent and the first vertex's in tangent, so 3 closed
      // vertices give 3 curves.
      PointF cp0 = pointsArray.get(0);
      PointF cp1 = pointsArray.get(length - 1);

      PointF outTangent = outTangents.get(length - 1);
      PointF inTangent = inTangents.get(0);

      PointF vertex0 = MathUtils.addPoints(cp1, outTangent);
      PointF vertex1 = MathUtils.addPoints(cp0, inTangent);

      shapeData.add(new CubicCurveData(vertex0, vertex1, cp0));
    }
    return new ShapeData(vertex, closed, shapeData);
  }
}
