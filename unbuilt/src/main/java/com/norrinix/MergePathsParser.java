/*
 * Reads a merge-paths shape's name and mode from the fields of a JSON object and skips every other
 * field.
 */
package com.norrinix;

import android.util.JsonReader;

import com.norrinix.lottie.model.content.MergePaths;

import java.io.IOException;

public class MergePathsParser {

    private MergePathsParser() {
    }

    public static MergePaths parse(JsonReader reader) throws IOException {
        String name = null;
        MergePaths.MergePathsMode mode = null;
        // The caller must open the object beforehand and close it afterwards, since this loop
        // stops at its end without consuming it; absent keys leave nulls.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "mm":
                    mode = MergePaths.MergePathsMode.forId(reader.nextInt());
                    break;
                default:
                    reader.skipValue();
            }
        }
        return new MergePaths(name, mode);
    }
}
