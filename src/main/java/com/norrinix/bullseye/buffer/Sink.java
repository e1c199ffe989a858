package com.norrinix.bullseye.buffer;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    /** Removes {@code byteCount} bytes from {@code source} and appends them to this. */
    void write(Buffer source, long byteCount);

    /**
     * Redeclared without IOException, so callers need not catch it; close below is redeclared the
     * same way.
     */
    @Override void flush();

    /** Returns the timeout for this sink. */
    Timeout timeout();

    /**
     * Pushes all buffered bytes to their final destination and releases the resources held by this
     * sink.
     */
    @Override void close();
}
