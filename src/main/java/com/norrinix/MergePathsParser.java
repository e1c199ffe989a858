/*
 * Reads a merge-paths entry from the current JSON object. "nm" gives the name, "mm" gives an
 * integer passed to MergePathsMode.forId, and any other key is skipped. A missing key leaves its
 * value null.
 */
package com.norrinix;

import android.util.JsonReader;

import com.norrinix.lottie.model.content.MergePaths;

import java.io.IOException;

public class MergePathsParser {

    public static MergePaths parse(JsonReader reader) throws IOException {
        String name = null;
        MergePaths.MergePathsMode mode = null;
        // The caller must already have consumed BEGIN_OBJECT. The loop stops at END_OBJECT without
        // consuming it.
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
                    break;
            }
        }

        return new MergePaths(name, mode);
    }
}
