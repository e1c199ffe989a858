package com.norrinix;

import android.util.JsonReader;

import com.norrinix.lottie.model.content.ShapeTrimPath;

import java.io.IOException;

public class ShapeTrimPathParser {

  public static ShapeTrimPath parse(JsonReader reader, v3 composition)
      throws IOException {
    String name = null;
    ShapeTrimPath.Type type = null;
    p5 start = null;
    p5 end = null;
    p5 offset = null;

    // Reads the remaining pairs of the current object. Keys not listed are skipped so the reader
    // stays on the next name, and a missing key leaves its value null.
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "s":
          start = u6.a(reader, composition, false);
          break;
        case "e":
          end = u6.a(reader, composition, false);
          break;
        case "o":
          offset = u6.a(reader, composition, false);
          break;
        case "m":
          type = ShapeTrimPath.Type.forId(reader.nextInt());
          break;
        default:
          reader.skipValue();
      }
    }

    return new ShapeTrimPath(name, type, start, end, offset);
  }
}
