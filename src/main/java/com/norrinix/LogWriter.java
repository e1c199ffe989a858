package com.norrinix;

/**
 * Sink for AdInfo2 records and plain messages at several log levels.
 */
public interface LogWriter {

    void write(AdInfo2 data);

    void printError(String message, Throwable t);

    void printMessage(String message);

    void writeDebug(AdInfo2 data);

    void writeInfo(AdInfo2 data);

    void writeWarn(AdInfo2 data);

    void writeError(AdInfo2 data);

    void writeVerbose(AdInfo2 data);

    void printPair(String name, String value);

    void writeAt(AdInfo2 data, int i);
}
