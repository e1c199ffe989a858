/*
 * Reads a gradient fill from a JsonReader that the caller has already moved inside the object, and
 * does not consume its closing brace. It recognizes name, gradient colors, opacity, gradient type,
 * start and end points, and fill rule. Any other key is skipped, and a field that never appears
 * stays null in the result.
 */
package com.norrinix;

import android.graphics.Path;
import android.util.JsonReader;

import com.norrinix.lottie.model.content.GradientType;

import com.norrinix.lottie.LottieComposition;

import java.io.IOException;

/**
 * Parses a {@link GradientFill} from json.
 */
public class GradientFillParser {
    public static GradientFill parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        GradientType gradientType = null;
        Path.FillType fillType = null;
        AnimatableGradientColor color = null;
        AnimatableIntegerValue opacity = null;
        AnimatableFloatValue2 startPoint = null;
        AnimatableFloatValue2 endPoint = null;

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "g":
                    // The color stop count defaults to -1. parsePoints gets whatever value points
                    // holds when "k" is read, so "p" must come before "k" to be used.
                    int points = -1;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.nextName()) {
                            case "p":
                                points = reader.nextInt();
                                break;
                            case "k":
                                color = KeyframeParsers.parsePoints(reader, composition, points);
                                break;
                            default:
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case "o":
                    opacity = KeyframeParsers.parseRotation(reader, composition);
                    break;
                case "t":
                    // Only 1 gives Linear; any other value, for example 2, gives Radial.
                    gradientType = reader.nextInt() == 1 ? GradientType.Linear : GradientType.Radial;
                    break;
                case "s":
                    startPoint = KeyframeParsers.parsePosition(reader, composition);
                    break;
                case "e":
                    endPoint = KeyframeParsers.parsePosition(reader, composition);
                    break;
                case "r":
                    // Only 1 gives WINDING; every other value gives EVEN_ODD.
                    fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
                    break;
                default:
                    reader.skipValue();
            }
        }

        // The last two constructor arguments are always passed as null.
        return new GradientFill(name, gradientType, fillType, color, opacity, startPoint, endPoint, null,
                        null);
    }
}
