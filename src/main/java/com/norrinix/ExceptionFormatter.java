/*
 * Formats a Throwable as text. It starts with the message, or the class name when the message is
 * null. Next comes one indented "at" line per stack frame, separated by carriage returns, with
 * none after the last frame. Each suppressed throwable then follows under a "Caused by:" label.
 * Suppressed throwables are formatted with suppressed=false, so only one level is expanded, and
 * getCause() is not read.
 */
package com.norrinix;

/**
 * 异常堆栈格式化工具
 */
public class ExceptionFormatter {

    public static String formatThrowable(final Throwable throwable) {
        return formatThrowable(throwable, true);
    }

    public static String formatThrowable(final Throwable throwable, boolean suppressed) {
        final StringBuffer ret = new StringBuffer();
        String message = throwable.getMessage();
        if (null != message) {
            ret.append(message);
        } else {
            ret.append(throwable.getClass().getName());
        }
        ret.append("\r");
        final StackTraceElement[] stackTraces = throwable.getStackTrace();
        if (null != stackTraces) {
            for (int i = 0; i < stackTraces.length; i++) {
                StackTraceElement stackTrace = stackTraces[i];
                // Null frames are skipped. If the last frame is null, the output ends with the
                // separator written after the frame before it.
                if (null != stackTrace) {
                    ret.append("        at ");
                    ret.append(stackTrace.toString());
                    if (i != stackTraces.length - 1) {    // 如果不是末尾直接换行
                        ret.append("\r");
                    }
                }
            }
        }
        if (suppressed) {
            final Throwable[] suppressedThrowables = throwable.getSuppressed();
            if (null != suppressedThrowables) {
                for (int i = 0; i < suppressedThrowables.length; i++) {
                    Throwable suppres = suppressedThrowables[i];
                    if (null != suppres) {
                        ret.append("\r");
                        ret.append("Caused by:");
                        ret.append(formatThrowable(suppres, false));
                    }
                }
            }
        }
        return ret.toString();
    }
}
