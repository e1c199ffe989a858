/*
 * Reads the members of a path shape object that the caller has already opened and partly read, and
 * collects name, index and the "ks" shape value into a ShapePathModel. It neither opens nor closes
 * the object; the caller does both.
 */
package com.norrinix;

import android.util.JsonReader;

import com.norrinix.lottie.LottieComposition;

import java.io.IOException;

/**
 *
 * json结构如下：
 *  "ks":{
 *             "a":0,
 *             "k":{
 *                  "i":[[0,0],[0,0],[0,0],[0,0]],
 *                  "o":[[0,0],[0,0],[0,0],[0,0]],
 *                  "v":[[181.25,-13],[181.25,13],[-181.25,13],[-181.25,-13]],
 *                  "c":true
 *                },
 *              "ix":2
 *            },
 *            "nm":"Path 1",
 *            "mn":"ADBE Vector Shape - Group",
 *            "hd":false
 */
public class ShapeGroupParser2 {

    public static ShapePathModel parse(JsonReader reader, LottieComposition composition)
            throws IOException {

        String name = null;

        // Missing members leave name and ks null and ind at 0; unknown members are skipped.
        int ind = 0;

        AnimatableShapeValue ks = null;

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "ks":
                    // KeyframeParsers.parseSize consumes the whole "ks" value, such as the object
                    // above with its vertices and tangents, before the next name is read.
                    ks = KeyframeParsers.parseSize(reader, composition);
                    break;
                    case "ind":
                        ind = reader.nextInt();
                        break;
                default:
                    reader.skipValue();
            }
        }

        return new ShapePathModel(name,ind,ks);
    }
}
