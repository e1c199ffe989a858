/*
 * Small file and stream helpers: creating directories, reading a whole stream into memory through
 * NIO channels, and closing resources while ignoring IOException.
 */
package com.norrinix.ld.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public final class IoUtils {
    /**
     * True if the path is already a directory or mkdirs creates it; false if something other than
     * a directory exists there or creation fails.
     */
    public static boolean ensureDirectory(String dir) {
        File file = new File(dir);
        if (file.isDirectory()) {
            // 已存在，直接返回，该方法认为一个dir是幂等的动作
            return true;
        }
        if (!file.exists()) {
            return file.mkdirs();
        }
        return false;
    }

    public static String readString(InputStream is) throws IOException {
        // Decodes with the platform default charset, so how non-ASCII bytes come out depends on
        // the device.
        return new String(readBytes(is));
    }

    public static byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            try {
                copyChannel(Channels.newChannel(is), Channels.newChannel(bo));
            } finally {
                closeQuietly(is, bo);
            }
            return bo.toByteArray();
        } finally {
            closeQuietly(bo, is);
        }
    }

    public static void copyChannel(ReadableByteChannel src, WritableByteChannel dest) throws IOException {
        // Uses a 16 KiB direct buffer. compact keeps any bytes a partial write left behind for the
        // next round, and the loop after end of stream drains them.
        ByteBuffer buffer = ByteBuffer.allocateDirect(16 << 10);
        while (src.read(buffer) != -1) {
            buffer.flip();
            dest.write(buffer);
            buffer.compact();
        }
        buffer.flip();
        while (buffer.hasRemaining()) {
            dest.write(buffer);
        }
    }

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            // Null entries are skipped and only IOException is ignored; a runtime exception from
            // close stops the loop.
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
