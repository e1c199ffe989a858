// Stand-in for the value parser interface of the bundled Lottie code: reads one value of a
// keyframe from JSON, scaled.
package com.norrinix;

import android.util.JsonReader;

import java.io.IOException;

public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
