/*
 * Stateless parser that reads a point from JSON and scales it by delegating to
 * JsonColorParser.jsonToPoint.
 */
package com.norrinix;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

public class PointFParser implements ValueParser<PointF> {
    public static final PointFParser INSTANCE = new PointFParser();

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        return JsonColorParser.jsonToPoint(reader, scale);
    }
}
