/*
 * Reads one JSON object from the stream and builds a k5 from its ch, size, w, style and fFamily
 * values plus the shape list under data.shapes. Keys are matched by exact name and anything else,
 * at either level, is skipped, so key order does not matter. A missing key leaves its default:
 * '\0', 0, null, or an empty list.
 */
package com.norrinix;

import android.util.JsonReader;

import com.norrinix.lottie.LottieComposition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class a7 {

    public static k5 a(
            JsonReader jsonReader, LottieComposition composition) throws IOException {
        char character = '\0';
        double size = 0;
        double width = 0;
        String style = null;
        String fontFamily = null;
        final List<l6> shapes = new ArrayList<>();

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            switch (jsonReader.nextName()) {
                case "ch":
                    // Only the first character is kept; an empty string throws
                    // StringIndexOutOfBoundsException.
                    character = jsonReader.nextString().charAt(0);
                    break;
                case "size":
                    size = jsonReader.nextDouble();
                    break;
                case "w":
                    width = jsonReader.nextDouble();
                    break;
                case "style":
                    style = jsonReader.nextString();
                    break;
                case "fFamily":
                    fontFamily = jsonReader.nextString();
                    break;
                case "data":
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        switch (jsonReader.nextName()) {
                            case "shapes":
                                jsonReader.beginArray();
                                while (jsonReader.hasNext()) {
                                    // Each array element is parsed by x6.a with the same
                                    // composition and cast to l6; a result of any other type
                                    // throws ClassCastException.
                                    shapes.add((l6) x6.a(jsonReader, composition));
                                }
                                jsonReader.endArray();
                                break;
                            default:
                                jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return new k5(shapes, character, size, width, style, fontFamily);
    }
}
