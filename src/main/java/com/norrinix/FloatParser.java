/*
 * Reads one JSON number through JsonColorParser.readFloat and multiplies it by the scale; the
 * shared instance holds no state.
 */
package com.norrinix;

import android.util.JsonReader;

import java.io.IOException;

public class FloatParser implements ValueParser<Float> {
    public static final FloatParser instance = new FloatParser();

    @Override
    public Float parse(JsonReader reader, float scale) throws IOException {
        return JsonColorParser.readFloat(reader) * scale;
    }
}
