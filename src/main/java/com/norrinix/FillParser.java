/*
 * Reads one fill shape from Lottie JSON with the Android JsonReader, taking name, color, opacity,
 * enabled flag and fill rule and skipping every other key. The reader must already be inside the
 * object; beginObject and endObject are left to the caller.
 */
package com.norrinix;

import android.graphics.Path;
import android.util.JsonReader;

import com.norrinix.lottie.LottieComposition;

import java.io.IOException;

public class FillParser {

  public static Fill parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    boolean fillEnabled = false;
    int fillType = 1;
    AnimatableColorValue color = null;
    AnimatableIntegerValue opacity = null;
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "c":
          color = KeyframeParsers.parseColor(reader, composition);
          break;
        case "o":
          opacity = KeyframeParsers.parseRotation(reader, composition);
          break;
        case "fillEnabled":
          fillEnabled = reader.nextBoolean();
          break;
        case "r":
          fillType = reader.nextInt();
          break;
        default:
          reader.skipValue();
      }
    }
    // Fill rule defaults to 1, which maps to WINDING; any other "r" value, such as 2, selects
    // EVEN_ODD.
    return new Fill(name, fillEnabled, fillType == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD, color, opacity);
  }
}
