/*
 * Reads a JSON number as a float, multiplies it by scale and rounds to the nearest Integer, so 2.4
 * at scale 1.5 gives 4.
 */
package com.norrinix;

import android.util.JsonReader;

import java.io.IOException;

public class IntegerValueParser implements ValueParser<Integer> {
    public static final IntegerValueParser INSTANCE = new IntegerValueParser();

    private IntegerValueParser() {}

    @Override public Integer parse(JsonReader reader, float scale) throws IOException {
        return Math.round(JsonColorParser.readFloat(reader) * scale);
    }
}
