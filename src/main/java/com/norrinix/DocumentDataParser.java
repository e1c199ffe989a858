/*
 * Reads one JSON object of text-document properties, keyed by short names, into a DocumentData.
 * Each recognized key overwrites a local that starts at a default, unknown keys are skipped, and
 * the object is closed before DocumentData is built, so the reader ends just past it.
 */
package com.norrinix;

import android.util.JsonReader;

import java.io.IOException;

public class DocumentDataParser implements ValueParser<DocumentData> {

    /**
     * parse keeps all its state in locals, so this single instance can be shared.
     */
    public static final DocumentDataParser INSTANCE = new DocumentDataParser();

    @Override public DocumentData parse(JsonReader reader, float scale) throws IOException {

        String text = null;
        String font = null;
        double size = 0;
        int justification = 0;
        int tracking = 0;
        double lineHeight = 0;
        double baselineShift = 0;
        int fillColor = 0;
        int strokeColor = 0;
        double strokeWidth = 0;
        // Absent keys keep these defaults: null text and font, zero for every number and color,
        // and stroke drawn over fill.
        boolean strokeOverFill = true;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    text = reader.nextString();
                    break;
                case "f":
                    font = reader.nextString();
                    break;
                case "s":
                    size = reader.nextDouble();
                    break;
                case "j":
                    // "j" and "tr" must be integral, since JsonReader.nextInt throws
                    // NumberFormatException for a value such as 1.5.
                    justification = reader.nextInt();
                    break;
                case "tr":
                    tracking = reader.nextInt();
                    break;
                case "lh":
                    lineHeight = reader.nextDouble();
                    break;
                case "ls":
                    baselineShift = reader.nextDouble();
                    break;
                case "fc":
                    fillColor = JsonColorParser.parse(reader);
                    break;
                case "sc":
                    strokeColor = JsonColorParser.parse(reader);
                    break;
                case "sw":
                    strokeWidth = reader.nextDouble();
                    break;
                case "of":
                    strokeOverFill = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new DocumentData(text, font, size, justification, tracking, lineHeight, baselineShift,
                fillColor, strokeColor, strokeWidth, strokeOverFill);
    }
}
