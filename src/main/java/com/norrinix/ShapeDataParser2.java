/*
 * Parses one shape object by scanning its members up to "ty" and then handing the same open object
 * to the parser chosen by that type. The chosen parser reads the remaining members itself;
 * anything it leaves is skipped here, and the object is closed here, so the reader ends just past
 * it. A shape without "ty" or with an unknown type gives null.
 */
package com.norrinix;

import android.util.JsonReader;
import android.util.Log;

import android.support.annotation.Nullable;

import com.norrinix.lottie.LottieComposition;

import java.io.IOException;

/**
 * 对每个shape，进行解析
 */
public class ShapeDataParser2 {

    @Nullable
    public static ShapeContent parse(JsonReader reader, LottieComposition composition) throws IOException {
        String type = null;
        // 2 is used when "d" is absent or comes after "ty"; only the "el" branch receives it.
        int d = 2;

        reader.beginObject();
        // 读取 "d"，读到 "ty" 后立即停止，其余字段交给具体的解析器处理
        readType:
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "ty":
                    type = reader.nextString();
                    break readType;
                case "d":
                    d = reader.nextInt();
                    break;
                default:
                    reader.skipValue();
            }
        }

        // The scan consumed every member while looking for "ty", so the object can be closed at
        // once.
        if (type == null) {
            reader.endObject();
            return null;
        }


        ShapeContent shapeContent = null;

        // Each branch parses the rest of the object in place; as ShapeGroupParser2 and
        // ShapeStrokeParser2 show, those sub-parsers neither open nor close it.
        switch (type) {
            case "gr":
                shapeContent = GroupParser.parse(reader, composition);
                break;
            case "st":
                shapeContent = ShapeStrokeParser2.parse(reader, composition);
                break;
            case "gs":
                shapeContent = ShapeStrokeParser.parse(reader, composition);
                break;
            case "fl":
                shapeContent = FillParser.parse(reader, composition);
                break;
            case "gf":
                shapeContent = GradientFillParser.parse(reader, composition);
                break;
            case "tr":
                shapeContent = LayerParser.parseLayer(reader, composition);
                break;
            case "sh":
                shapeContent = ShapeGroupParser2.parse(reader, composition);
                break;
            case "el":
                shapeContent = ShapeGroupParser.parse(reader, composition, d);
                break;
            case "rc":
                shapeContent = AnimatableTransformParser.parse(reader, composition);
                break;
            case "tm":
                shapeContent = ShapeTrimPathParser.parse(reader, composition);
                break;
            case "sr":
                shapeContent = StarParser.parse(reader, composition);
                break;
            case "mm":
                shapeContent = MergePathsParser.parse(reader);
                composition.a("Animation contains merge paths. " +
                        "Merge paths are only supported on KitKat+ and must be manually enabled by " +
                        "calling enableMergePathsForKitKatAndAbove().");
                break;
            case "rp":
                shapeContent = StrokeParser.parse(reader, composition);
                break;
            default:
                // An unknown type leaves shapeContent null and all its remaining members to the
                // drain loop below.
                Log.w("LOTTIE", "Unknown shape type " + type);
        }

        // Drains whatever the sub-parser did not read so endObject meets the object's end; after a
        // sub-parser that loops until hasNext is false, this does nothing.
        while (reader.hasNext()) {
            reader.skipValue();
        }

        reader.endObject();

        return shapeContent;
    }

}
