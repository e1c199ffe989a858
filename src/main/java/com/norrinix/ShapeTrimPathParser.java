/*
 * Reads the fields of one trim-path shape from a Lottie JSON object and builds a ShapeTrimPath
 * from them. The reader must already be inside the object. The loop stops at the end of the object
 * without consuming the closing brace, and it skips any keys it does not handle.
 */
package com.norrinix;

import android.util.JsonReader;

import com.norrinix.lottie.model.content.ShapeTrimPath;

import com.norrinix.lottie.LottieComposition;

import java.io.IOException;

public class ShapeTrimPathParser {

  public static ShapeTrimPath parse(JsonReader reader, LottieComposition composition)
      throws IOException {
    String name = null;
    ShapeTrimPath.Type type = null;
    AnimatableFloatValue start = null;
    AnimatableFloatValue end = null;
    AnimatableFloatValue offset = null;

    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "s":
          start = KeyframeParsers.parseWithDp(reader, composition, false);
          break;
        case "e":
          end = KeyframeParsers.parseWithDp(reader, composition, false);
          break;
        case "o":
          offset = KeyframeParsers.parseWithDp(reader, composition, false);
          break;
        case "m":
          type = ShapeTrimPath.Type.forId(reader.nextInt());
          break;
        default:
          reader.skipValue();
      }
    }

    // Keys missing from the JSON leave their fields null.
    return new ShapeTrimPath(name, type, start, end, offset);
  }
}
