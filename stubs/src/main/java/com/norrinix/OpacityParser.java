// Stand-in for the colour value parser of the bundled Lottie code (its ColorParser).
package com.norrinix;

import android.util.JsonReader;

import java.io.IOException;

public class OpacityParser implements ValueParser<Integer> {

    public static final OpacityParser INSTANCE = new OpacityParser();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        return JsonColorParser.parse(reader);
    }
}
