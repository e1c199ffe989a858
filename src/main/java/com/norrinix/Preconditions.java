package com.norrinix;

import android.text.TextUtils;

/**
 * 参数检查: a failed check throws with the caller's message.
 */
public class Preconditions {

    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkNotEmpty(String value, String errorMessage) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
}
