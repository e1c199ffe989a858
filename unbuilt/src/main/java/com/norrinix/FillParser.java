/*
 * Builds a ShapeFill from the fields of one JSON object read by a JsonReader; it neither begins
 * nor ends the object, so the caller must do both. Unknown names are skipped.
 */
package com.norrinix;

import android.graphics.Path;
import android.util.JsonReader;

import java.io.IOException;

public class FillParser {

  private FillParser() {
  }

  public static ShapeFill parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    AnimatableColorValue color = null;
    AnimatableIntegerValue opacity = null;
    // 1 selects WINDING, any other value EVEN_ODD
    int fillType = 1;
    boolean fillEnabled = false;
    // Fields may come in any order, and each keeps its default when absent: null name, color and
    // opacity, WINDING fill, fill disabled.
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "c":
          color = AnimatableTransformParser.parseColor(reader, composition);
          break;
        case "o":
          opacity = AnimatableTransformParser.parseInteger(reader, composition);
          break;
        case "r":
          fillType = reader.nextInt();
          break;
        case "fillEnabled":
          fillEnabled = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }

    return new ShapeFill(name, fillEnabled, fillType == 1
        ? Path.FillType.WINDING : Path.FillType.EVEN_ODD, color, opacity);
  }
}
