/*
 * Singleton `ValueParser` that reads two numbers, optionally wrapped in an array, and returns them
 * divided by 100 and multiplied by `scale`. For example, [50, 200] with scale 1 gives (0.5, 2.0).
 */
package com.norrinix;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class Vec2Parser implements ValueParser<Vec2> {
  public static final Vec2Parser instance = new Vec2Parser();

  @Override
  public Vec2 parse(JsonReader reader, float scale) throws IOException {
    final boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;

    if (isArray) {
      reader.beginArray();
    }
    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();

    // Extra elements such as a third coordinate are skipped so that `endArray` succeeds.
    while (reader.hasNext()) {
      reader.skipValue();
    }

    if (isArray) {
      reader.endArray();
    }
    return new Vec2((x / 100f) * scale, (y / 100f) * scale);
  }
}
