/*
 * Reads a PointF from the JSON value at the reader's position, scaling each coordinate by scale.
 * Only the shared INSTANCE exists because the constructor is private.
 */
package com.norrinix;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class PointParser implements ValueParser<PointF> {

    public static final PointParser INSTANCE = new PointParser();

    private PointParser() {
    }

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.BEGIN_ARRAY) {
            return JsonColorParser.jsonToPoint(reader, scale);
        } else if (token == JsonToken.BEGIN_OBJECT) {
            return JsonColorParser.jsonToPoint(reader, scale);
        } else if (token == JsonToken.NUMBER) {
            // A bare number means the reader is already inside an array: the first two numbers are
            // x and y. For example, 10 and 20 with scale 2 give (20, 40).
            PointF point = new PointF(((float) reader.nextDouble()) * scale,
                    ((float) reader.nextDouble()) * scale);
            // Any further numbers, such as a third coordinate, are skipped so the reader ends at
            // the array's end for the caller.
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return point;
        } else {
            // Strings, booleans, nulls and any other token cannot form a point.
            throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
        }
    }
}
