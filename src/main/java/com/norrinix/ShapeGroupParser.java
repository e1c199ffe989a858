/*
 * Reads one shape object from Lottie JSON into a CircleShape, taking its name, "p" through
 * AnimatablePathValueParser.parsePosition, "s" through KeyframeParsers.parsePosition and a "d"
 * integer, and skipping other keys. The reader must already be inside the object.
 */
package com.norrinix;

import android.util.JsonReader;

import com.norrinix.lottie.LottieComposition;

import java.io.IOException;

public class ShapeGroupParser {

    public static CircleShape parse(JsonReader reader, LottieComposition lottieComposition, int type) throws IOException {
        String name = null;
        AnimatableValue position = null;
        AnimatableFloatValue2 shapeRotation = null;
        // The type argument sets the starting hidden flag, true for 3; a "d" value replaces it,
        // e.g. type 3 with "d": 1 ends not hidden.
        boolean hidden = type == 3;

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "p":
                    position = AnimatablePathValueParser.parsePosition(reader, lottieComposition);
                    break;
                case "s":
                    shapeRotation = KeyframeParsers.parsePosition(reader, lottieComposition);
                    break;
                case "d":
                    hidden = reader.nextInt() == 3;
                    break;
                default:
                    reader.skipValue();
            }
        }

        return new CircleShape(name, position, shapeRotation, hidden);
    }
}
