/*
 * Builds a ShapeGroup from the fields of one JSON object read by a JsonReader that the caller has
 * already placed inside the object. It collects the name, a path from "p", a float value from "s"
 * and a hidden flag, and skips other names.
 */
package com.norrinix;

import android.util.JsonReader;

import java.io.IOException;

public class ShapeGroupParser {

    private ShapeGroupParser() {
    }

    public static ShapeGroup parse(JsonReader reader,
                            LottieComposition composition, int version) throws IOException {
        String name = null;
        AnimatableShapeValue points = null;
        AnimatableFloatValue opacity = null;

        // a value of 3, given directly or under "d", marks the shape as hidden
        boolean hidden = version == 3;

        // A later duplicate name overwrites an earlier one, and a "d" entry replaces the hidden
        // value taken from version: for example, version 3 with "d": 1 gives a visible shape.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "p":
                    points = AnimatableShapePathParser.parse(reader, composition);
                    break;
                case "s":
                    opacity = AnimatableTransformParser.parseFloat(reader, composition);
                    break;
                case "d":
                    hidden = reader.nextInt() == 3;
                    break;
                default:
                    reader.skipValue();
            }
        }

        return new ShapeGroup(name, points, opacity, hidden);
    }

}
