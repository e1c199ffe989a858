/*
 * Reads one shape object from a Lottie JSON stream and hands it to the parser for its "ty" type
 * code. It scans names until "ty", remembering a "d" value seen before it, then lets the chosen
 * parser read the rest of the same object. Afterwards it skips whatever the parser left and closes
 * the object, so the reader ends just past this object.
 */
package com.norrinix;

import android.util.JsonReader;
import android.util.Log;

import android.support.annotation.Nullable;

import com.norrinix.lottie.LottieComposition;

import java.io.IOException;

public class ShapeContentFactory {

    private ShapeContentFactory() {
    }

    @Nullable
    public static ContentModel parse(JsonReader reader, LottieComposition composition)
            throws IOException {
        String type = null;
        // Stays 2 unless "d" appears before "ty"; a "d" after "ty" is never seen here. The value
        // is passed on only to the "el" parser.
        int hidden = 2;
        reader.beginObject();
        nameLoop:
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "ty":
                    type = reader.nextString();
                    // the rest of the object is read by the parser for this type
                    break nameLoop;
                case "d":
                    hidden = reader.nextInt();
                    break;
                default:
                    reader.skipValue();
            }
        }

        // Without "ty" the loop has already consumed every name, so the object can be closed
        // directly.
        if (type == null) {
            reader.endObject();
            return null;
        }

        ContentModel shapeModel = null;
        // The reader is still inside the object, just after the "ty" value. Each parser reads the
        // remaining names of that same object.
        switch (type) {
            case "gr":
                shapeModel = RepeatParser.parse(reader, composition);
                break;
            case "st":
                shapeModel = StrokeParser.parse(reader, composition);
                break;
            case "gs":
                shapeModel = GradientStrokeParser.parse(reader, composition);
                break;
            case "fl":
                shapeModel = FillParser.parse(reader, composition);
                break;
            case "gf":
                shapeModel = GradientFillParser.parse(reader, composition);
                break;
            case "tr":
                shapeModel = TransformParser.parse(reader, composition);
                break;
            case "sh":
                shapeModel = ShapeGroupParser2.parse(reader, composition);
                break;
            case "el":
                shapeModel = ShapeGroupParser.parse(reader, composition, hidden);
                break;
            case "rc":
                shapeModel = RectangleParser.parse(reader, composition);
                break;
            case "tm":
                shapeModel = TrimPathParser.parse(reader, composition);
                break;
            case "sr":
                shapeModel = PolystarParser.parse(reader, composition);
                break;
            case "mm":
                // A warning is added to the composition each time a merge-paths shape is parsed.
                shapeModel = MergePathsParser.parse(reader);
                composition.addWarning("Animation contains merge paths. Merge paths are only " +
                        "supported on KitKat+ and must be manually enabled by calling " +
                        "enableMergePathsForKitKatAndAbove().");
                break;
            case "rp":
                shapeModel = ShapeStrokeParser.parse(reader, composition);
                break;
            default:
                // Unknown types return null; their remaining fields are skipped below.
                Log.w("LOTTIE", "Unknown shape type " + type);
        }

        // Skips fields the parser left unread, or all of them when no parser ran, so endObject
        // finds the reader at the end of the object.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endObject();

        return shapeModel;
    }
}
