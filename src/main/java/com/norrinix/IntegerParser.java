/*
 * Reads one JSON number and returns it as a scaled, rounded integer: a value of 2.4 with scale 2
 * gives Math.round(4.8) = 5.
 */
package com.norrinix;

import android.util.JsonReader;

import java.io.IOException;

public class IntegerParser implements ValueParser<Integer> {
    public static final IntegerParser INSTANCE = new IntegerParser();

    @Override
    public Integer parse(JsonReader reader, float scale)
            throws IOException {
        return Math.round(JsonColorParser.readFloat(reader) * scale);
    }
}
