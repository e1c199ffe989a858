/*
 * Reads one JSON object from a JsonReader into a FontInfo, taking fFamily, fName, fStyle and
 * ascent. The reader must be positioned at the start of the object. Unknown keys are skipped with
 * skipValue so the reader stays aligned, and absent keys leave null strings or an ascent of 0.
 */
package com.norrinix;

import android.util.JsonReader;

import java.io.IOException;

public class FontParser {

    public static FontInfo parse(JsonReader reader) throws IOException {
        String family = null;
        String name = null;
        String style = null;
        float ascent = 0f;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "fFamily":
                    family = reader.nextString();
                    break;
                case "fName":
                    name = reader.nextString();
                    break;
                case "fStyle":
                    style = reader.nextString();
                    break;
                case "ascent":
                    ascent = (float) reader.nextDouble();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new FontInfo(family, name, style, ascent);
    }
}
