package com.norrinix;

/**
 * Sink for AdData records and plain messages at several log levels.
 */
public interface LogWriter {

    void write(AdData data);

    void printError(String message, Throwable t);

    void printMessage(String message);

    void writeDebug(AdData data);

    void writeInfo(AdData data);

    void writeWarn(AdData data);

    void writeError(AdData data);

    void writeVerbose(AdData data);

    void printPair(String name, String value);

    void writeAt(AdData data, int i);
}
