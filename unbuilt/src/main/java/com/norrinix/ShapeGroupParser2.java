/*
 * Reads the rest of a shape path object, namely its name, index and animated path, into a
 * ShapePathModel.
 */
package com.norrinix;

import android.util.JsonReader;

import java.io.IOException;

public class ShapeGroupParser2 {
    private ShapeGroupParser2() {
    }

    /**
     * Does not call beginObject or endObject. It expects the reader already inside an object and
     * stops at that object's end, leaving the caller to close it. Missing keys give a null name,
     * an index of 0 and a null path; unknown keys are skipped.
     */
    public static ShapePathModel parse(
            JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        int ind = 0;
        PathKeyframeAnimation animatablePath = null;
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "ind":
                    ind = reader.nextInt();
                    break;
                case "ks":
                    animatablePath = AnimatableTransformParser.parsePath(reader, composition);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        return new ShapePathModel(name, ind, animatablePath);
    }
}
