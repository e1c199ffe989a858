package com.norrinix.bullseye.buffer;

import java.nio.charset.Charset;

/** Junk drawer of utility methods. */
public final class Util {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /** Ensures that {@code size} matches {@code offset} and {@code byteCount}. */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // The OR is negative if either value is negative. The size is compared by subtraction so
        // that offset + byteCount cannot overflow.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }

    /** Reverses the order of bytes in the argument. */
    public static short reverseBytes(short s) {
        int i = s & 0xffff;
        // Masking with 0xffff first keeps sign extension out. Example: 0x1234 becomes 0x3412.
        return (short) ((i & 0xff00) >>> 8 | (i & 0xff) << 8);
    }

    /** Reverses the order of bytes in the argument. */
    public static int reverseBytes(int i) {
        // Unsigned shifts keep the sign bit from spreading. Example: 0x11223344 becomes
        // 0x44332211.
        return (i & 0xff000000) >>> 24
                | (i & 0xff0000) >>> 8
                | (i & 0xff00) << 8
                | (i & 0xff) << 24;
    }

    public static void sneakyRethrow(final Throwable t) {
        // Rethrows a checked exception without declaring it.
        Util.<Error>doSneakyRethrow(t);
    }

    @SuppressWarnings("unchecked") private static <T extends Throwable> void doSneakyRethrow(
            Throwable t) throws T {
        // The cast to a type variable is unchecked and erased, so any Throwable passes through.
        // Binding T to Error lets callers skip a throws clause.
        throw (T) t;
    }

    public static boolean arrayRangeEquals(
            byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        // There is no bounds check here, so the caller must keep both ranges inside their arrays.
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) return false;
        }
        return true;
    }
}
