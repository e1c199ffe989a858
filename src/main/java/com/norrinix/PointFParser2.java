/*
 * Reads a point from JSON and multiplies both coordinates by scale. It accepts an array or object,
 * both handed to JsonColorParser.jsonToPoint, or two bare numbers.
 */
package com.norrinix;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

/**
 * The parser keeps no state, so the single INSTANCE is shared.
 */
public class PointFParser2 implements ValueParser<PointF> {
    public static final PointFParser2 INSTANCE = new PointFParser2();

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.BEGIN_ARRAY) {
            return JsonColorParser.jsonToPoint(reader, scale);
        } else if (token == JsonToken.BEGIN_OBJECT) {
            return JsonColorParser.jsonToPoint(reader, scale);
        } else if (token == JsonToken.NUMBER) {
            // Bare numbers are read as x then y, each multiplied by scale. For example, 10, 20
            // with scale 2 gives (20, 40). Any further values in the enclosing container are then
            // skipped.
            PointF point = new PointF(((float) reader.nextDouble()) * scale,
                    ((float) reader.nextDouble()) * scale);
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return point;
        }
        // Any other token, such as a string, null or boolean, is rejected.
        throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
}
