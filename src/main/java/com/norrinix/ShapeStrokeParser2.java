/*
 * Reads the members of a stroke shape object already opened by the caller into a ShapeStroke:
 * color, width, opacity, cap and join types, miter limit, and a dash pattern with an optional
 * offset. Animatable values come from KeyframeParsers. The dash array is read entry by entry, and
 * each entry's "n" sends it to the offset or to the pattern. The object is not closed here.
 */
package com.norrinix;

import android.util.JsonReader;

import com.norrinix.lottie.model.content.ShapeStroke;

import com.norrinix.lottie.LottieComposition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeStrokeParser2 {



    /**
     * "st":{
     * "ty":"st",     # stroke shape
     * "c":{...},     # stroke color
     * "w":{...},     # stroke width
     * "o":{...},     # stroke opacity
     * "lc":1,        # line cap
     * "lj":1,        # line join
     * "ml":1,        # miter limit
     * "d":[...],     # dash
     * "nm":"Stroke 1"
     * }
     */
    public static ShapeStroke parse(JsonReader reader, LottieComposition composition)
            throws IOException {
        String name = null;
        AnimatableColorValue color = null;
        AnimatableFloatValue width = null;
        AnimatableIntegerValue opacity = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        AnimatableFloatValue offset = null;
        // Absent members leave values null and the miter limit 0; the dash list starts empty, so a
        // stroke without "d" has no dash pattern.
        float miterLimit = 0f;


        List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "c":
                    color = KeyframeParsers.parseColor(reader, composition);
                    break;
                case "w":
                    width = KeyframeParsers.parseDefault(reader, composition);
                    break;
                case "o":
                    opacity = KeyframeParsers.parseRotation(reader, composition);
                    break;
                case "lc":
                    // "lc" and "lj" are 1-based: lc 1 picks the first LineCapType constant, and 0
                    // or a value past the last constant throws ArrayIndexOutOfBoundsException.
                    capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case "lj":
                    joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case "ml":
                    miterLimit = (float) reader.nextDouble();
                    break;
                // dash json结构为下
                // "d":[ { "n":v ,  } ]
                case "d":
                    reader.beginArray();

                    while (reader.hasNext()) {

                        // n可以为o，即 offset
                        // g，gap
                        // d ，dash
                        String n = "";
                        // An entry without "v" keeps value null, so a "d" or "g" entry of that
                        // kind adds null to the pattern.
                        AnimatableFloatValue value = null;

                        reader.beginObject();

                        while (reader.hasNext()) {
                            switch (reader.nextName()) {
                                case "n":
                                    n = reader.nextString();
                                    break;
                                case "v":
                                    value = KeyframeParsers.parseDefault(reader, composition);
                                    break;
                                default:
                                    reader.skipValue();
                            }
                        }

                        reader.endObject();

                        // Example: [{n:"d",v:4},{n:"g",v:2},{n:"o",v:1}] gives pattern [4, 2] and
                        // offset 1; dash and gap entries keep array order, and names other than o,
                        // d and g are dropped.
                        switch (n) {
                            case "o":
                                offset = value;
                                break;
                            case "d":
                            case "g":
                                lineDashPattern.add(value);
                                break;
                        }
                    }

                    reader.endArray();

                    // The list is not cleared between "d" members, so a second "d" array appends
                    // to the first.
                    if (lineDashPattern.size() == 1) {
                        // If there is only 1 value then it is assumed to be equal parts on and off.
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }

        return new ShapeStroke(name, offset, lineDashPattern, color, opacity, width, capType, joinType,
                miterLimit);
    }
}
